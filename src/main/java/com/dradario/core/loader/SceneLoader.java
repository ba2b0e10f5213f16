/*
 * Builds a tree of actor models from an XML scene file in internal storage, using an XmlPullParser
 * wrapped in XmlReader. The constructor parses the whole document at once. parseElements walks the
 * events at one depth and recurses on each Group start tag. readAttributes fills the attributes
 * shared by every actor type, and each tag branch adds its own. Every model is also stored in a
 * flat map keyed by name, which getActor and getRoot read later. Names must therefore be unique
 * across the whole file, and after dispose the map is gone and lookups throw.
 */
package com.dradario.core.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.ButtonModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.model.ImageModel;
import com.dradario.core.model.LabelModel;
import com.dradario.core.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Loads scene data from xml file.
 **/
@SuppressWarnings ("unused")
public final class SceneLoader implements Disposable
{
    // Flat index of every parsed actor by its name attribute, across all nesting depths.
    private Map<String, ActorModel> actors;
    // Parser wrapper shared by the recursive parseElements calls; its position is the single parse
    // cursor.
    private XmlReader               reader;

    /**
     * Constructs a new instance of SceneLoader on the provided xml file.
     */
    public SceneLoader(String sceneName)
    {
        // Only the name suffix is checked here; the content itself is checked by the parser.
        if (!sceneName.endsWith(".xml")) throw new IllegalArgumentException("The file is not a xml file");
        this.actors = new HashMap<String, ActorModel>();
        InputStream inputStream = null;
        try
        {
            XmlPullParser xmlParser = XmlPullParserFactory.newInstance().newPullParser();
            inputStream = Gdx.files.internal(sceneName).read();
            // A null encoding lets the parser detect the encoding from the document.
            xmlParser.setInput(inputStream, null);
            XmlReader xmlReader = new XmlReader(xmlParser);
            this.reader = xmlReader;
            // The top-level list this returns is discarded; the models stay reachable through the
            // actors map.
            parseElements();
        }
        catch (Exception e)
        {
            // Parser errors, IO errors, malformed numbers and duplicate names all surface as a
            // GdxRuntimeException that wraps the cause.
            throw new GdxRuntimeException(e);
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    // The stream is closed on both success and failure; by this point parsing has
                    // either finished or been abandoned.
                    inputStream.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }

    /**
     * Loops through current elements on the same depth until the group tag `Group` is closed.
     * When the new Group tag is started, loop is called recursively to continue parsing elements.
     *
     * @return
     *   the list of actors in current group by parsing current depth.
     */
    private List<ActorModel> parseElements() throws Exception
    {
        // Holds only this depth's actors, unlike the actors field, which indexes every depth.
        // Example: for <Group name="root"><Image name="a"/></Group>, the outer call returns [root]
        // and the nested call returns [a].
        List<ActorModel> actors = new ArrayList<ActorModel>();
        // Starts from the parser's current event. The first call sees the start of the document,
        // which no case handles, and a recursive call begins on the event right after the Group
        // start tag.
        int parseState = this.reader.getEventType();
        while (parseState != XmlPullParser.END_DOCUMENT)
        {
            ActorModel actor = null;
            switch (parseState)
            {
                case XmlPullParser.START_TAG:
                    XmlReader reader = this.reader;
                    String    tagName = reader.getElementName();
                    if ("Group".equalsIgnoreCase(tagName))
                    {
                        GroupModel group = new GroupModel();
                        actor = group;
                        readAttributes(actor, reader);
                        // Moves past the Group start tag before recursing. Without this step the
                        // nested call would read the same start tag again and recurse without end.
                        this.reader.next();
                        // The nested call returns at the first Group end tag at its depth, so the
                        // children list holds everything up to the matching close.
                        group.setChildren(parseElements());
                    }
                    else if ("Actor".equalsIgnoreCase(tagName))
                    {
                        actor = new ActorModel();
                        readAttributes(actor, reader);
                    }
                    else if ("Image".equalsIgnoreCase(tagName))
                    {
                        ImageModel image = new ImageModel();
                        actor = image;
                        readAttributes(actor, reader);
                        image.setSource(reader.getString("src"));
                        image.setNinepatch(reader.getBoolean("np", false));
                        image.setNinepatchLeft(reader.getInt("npLeft", 0));
                        image.setNinepatchRight(reader.getInt("npRight", 0));
                        image.setNinepatchTop(reader.getInt("npTop", 0));
                        image.setNinepatchBottom(reader.getInt("npBottom", 0));
                    }
                    else if ("Label".equalsIgnoreCase(tagName))
                    {
                        LabelModel label = new LabelModel();
                        actor = label;
                        readAttributes(actor, reader);
                        label.setFontName(reader.getString("fontName"));
                        label.setFontFace(reader.getString("fontFace"));
                        label.setFontSize(reader.getInt("fontSize", 0));
                    }
                    else if ("Button".equalsIgnoreCase(tagName))
                    {
                        ButtonModel btn = new ButtonModel();
                        actor = btn;
                        readAttributes(actor, reader);
                        btn.setUp(reader.getString("up"));
                        btn.setDown(reader.getString("down"));
                        btn.setChecked(reader.getString("checked"));
                        btn.setCheckedOver(reader.getString("checkedOver"));
                        btn.setOver(reader.getString("over"));
                        btn.setDisabled(reader.getString("disabled"));
                    }
                    else
                    {
                        // Any other tag aborts the whole load, including tags nested inside
                        // groups.
                        throw new XmlPullParserException(
                        "Unknown tag founded: " + tagName + ", available are Actor, Group");
                    }
                    if (actor != null)
                    {
                        // Names are checked across the whole file, not per group. A group is
                        // registered only after its children, so a child that reuses the group's
                        // name causes the failure on the group. Two actors without a name
                        // attribute both map to the null key, so the second one also fails here.
                        if (this.actors.containsKey(actor.getName()))
                        {
                            throw new IllegalArgumentException(
                            "Actor with name " + actor.getName() + " is already added");
                        }
                        this.actors.put(actor.getName(), actor);
                        actors.add(actor);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Only a Group end tag ends this depth; the end tags of leaf elements such as
                    // Image fall through and are skipped. END_DOCUMENT is used here as a local
                    // stop signal, and the parser is not advanced. The caller's loop then calls
                    // next() to move past this end tag.
                    if ("Group".equalsIgnoreCase(this.reader.getElementName()))
                    {
                        parseState = XmlPullParser.END_DOCUMENT;
                    }
                    break;
            }
            // Not advancing after a stop leaves the Group end tag as the current event, which the
            // calling level steps over.
            if (parseState != XmlPullParser.END_DOCUMENT)
            {
                parseState = this.reader.next();
            }
        }
        return actors;
    }

    /**
     * Returns the root group.
     *
     * @return
     *   the root group handle.
     */
    public final GroupModel getRoot()
    {
        // Relies on the scene naming a group root. With no such actor this returns null, and a
        // non-group actor named root throws ClassCastException.
        return (GroupModel)getActor("root");
    }

    /**
     * Returns the actor specified by name.
     * @param name
     *   a name of the requested actor.
     * @return
     *   the specified actor.
     */
    public final ActorModel getActor(String name)
    {
        // Null is rejected here, even though the map can hold a null key left by an unnamed actor.
        if (name == null) throw new IllegalArgumentException("Name can not be null");
        return this.actors.get(name);
    }

    /**
     * Read common attributes of actor and fill model with them
     */
    private void readAttributes(ActorModel model, XmlReader reader)
    {
        // Missing attributes default to 0, except the scales, which default to 1, and visible,
        // which defaults to true. name and color stay null when absent. A malformed number throws
        // NumberFormatException, which the constructor wraps.
        model.setName(reader.getString("name"));
        model.setX(reader.getFloat("x", 0.0F));
        model.setY(reader.getFloat("y", 0.0F));
        model.setOriginX(reader.getFloat("originX", 0.0F));
        model.setOriginY(reader.getFloat("originY", 0.0F));

        model.setScaleX(reader.getFloat("scaleX", 1.0F));
        model.setScaleY(reader.getFloat("scaleY", 1.0F));

        model.setPaddingLeft(reader.getFloat("paddingLeft", 0.0F));
        model.setPaddingRight(reader.getFloat("paddingRight", 0.0F));
        model.setPaddingTop(reader.getFloat("paddingTop", 0.0F));
        model.setPaddingBottom(reader.getFloat("paddingBottom", 0.0F));

        model.setWidth(reader.getFloat("width", 0.0F));
        model.setHeight(reader.getFloat("height", 0.0F));

        int    align      = 0;
        String alignValue = reader.getString("align");
        if (!StringUtils.isEmpty(alignValue))
        {
            // align takes keywords separated by a bar, matched without regard to case and combined
            // by bitwise OR; for example, top|left gives Align.top | Align.left. Unknown words are
            // ignored, and no trimming is done, so a value such as top | left matches neither
            // word. An absent or empty value leaves align at 0.
            String[] values = alignValue.split("\\|");
            for (String val : values)
            {
                if ("left".equalsIgnoreCase(val))
                {
                    align = align | Align.left;
                }
                else if ("right".equalsIgnoreCase(val))
                {
                    align = align | Align.right;
                }
                else if ("top".equalsIgnoreCase(val))
                {
                    align = align | Align.top;
                }
                else if ("bottom".equalsIgnoreCase(val))
                {
                    align = align | Align.bottom;
                }
                else if ("center".equalsIgnoreCase(val))
                {
                    align = align | Align.center;
                }
            }
        }
        model.setAlign(align);

        model.setVisible(reader.getBoolean("visible", true));
        model.setColor(reader.getString("color"));
    }

    @Override
    public final void dispose()
    {
        // After dispose, getActor and getRoot throw NullPointerException because the map is gone.
        this.actors.clear();
        this.actors = null;
        this.reader = null;
    }
}
