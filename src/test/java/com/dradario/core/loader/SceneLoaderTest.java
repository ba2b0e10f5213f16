/*
 * Reads small XML layouts from the class path into model objects, checking attributes, nesting,
 * defaults and the errors raised for bad files. Gdx.files is set once per class to a headless
 * backend, through which SceneLoader resolves its layout names. The last test drives XmlReader
 * directly on a parser over a single element.
 */
package com.dradario.core.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.ButtonModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.model.ImageModel;
import com.dradario.core.model.LabelModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SceneLoaderTest {

    @BeforeClass
    public static void files() {
        // Internal files that are not in the working directory are read from the class path.
        Gdx.files = new HeadlessFiles();
    }

    @Test
    public void readsLayoutIntoModels() {
        // test_scene.xml is the fixture that every assertion below is read against.
        SceneLoader loader = new SceneLoader("layout/test_scene.xml");

        GroupModel root = loader.getRoot();
        assertEquals(10f, root.getX(), 0f);
        assertEquals(300f, root.getWidth(), 0f);
        assertTrue(root.isVisible());

        ImageModel background = (ImageModel) loader.getActor("background");
        assertEquals("bg", background.getSource());
        assertTrue(background.isNinepatch());
        assertEquals(4, background.getNinepatchLeft());
        assertEquals(7, background.getNinepatchBottom());
        // Alignment is stored as the bit-or of the Align flags.
        assertEquals(Align.left | Align.top, background.getAlign());
        assertEquals("ff0000ff", background.getColor());

        // nested in a hidden group, still found by name
        assertFalse(loader.getActor("panel").isVisible());
        assertEquals("main", ((LabelModel) loader.getActor("title")).getFontName());
        ButtonModel ok = (ButtonModel) loader.getActor("ok");
        assertEquals("ok_up", ok.getUp());
        // A string attribute that is absent, such as checked, comes back null.
        assertNull(ok.getChecked());

        ActorModel spacer = loader.getActor("spacer");
        assertEquals(2f, spacer.getScaleX(), 0f);
        assertEquals(3f, spacer.getPaddingLeft(), 0f);
        // An unknown name gives null rather than an exception.
        assertNull(loader.getActor("missing"));
    }

    @Test
    public void rejectsBadScenes() {
        try {
            // A file that is not XML must fail with IllegalArgumentException, not with
            // GdxRuntimeException.
            new SceneLoader("layout/test_scene.json");
            fail("not an xml file");
        } catch (IllegalArgumentException expected) {
        }
        try {
            new SceneLoader("layout/test_duplicate.xml");
            fail("duplicate name");
        } catch (GdxRuntimeException expected) {
            // The message must name the repeated actor, "item".
            assertTrue(expected.getMessage().contains("item"));
        }
        try {
            new SceneLoader("layout/test_unknown.xml");
            fail("unknown tag");
        } catch (GdxRuntimeException expected) {
            // The message must name the unknown tag, "Slider".
            assertTrue(expected.getMessage().contains("Slider"));
        }
    }

    @Test
    public void absentNumbersTakeTheDefault() throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<Actor width=\"5\"/>"));
        // next() moves the parser onto the Actor start tag, so the reader sees its attributes.
        parser.next();
        XmlReader reader = new XmlReader(parser);

        // width is present, so its 5 wins over the default 1; the other keys are absent and return
        // the defaults passed in.
        assertEquals(5f, reader.getFloat("width", 1f), 0f);
        assertEquals(1f, reader.getFloat("scaleX", 1f), 0f);
        assertEquals(9, reader.getInt("fontSize", 9));
        assertTrue(reader.getBoolean("visible", true));
    }
}
