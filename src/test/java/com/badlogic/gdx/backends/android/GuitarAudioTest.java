/*
 * Robolectric test of GuitarAudio's multi-pool mode and lifecycle. It loads three sounds, checks
 * how they are spread over sound pools, plays one, and checks that pause and dispose reach the
 * wrapped AndroidAudio in that order.
 */
package com.badlogic.gdx.backends.android;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.dradario.core.GdxFakes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GuitarAudioTest {

    @Test
    public void spreadsSoundsOverPoolsAndFollowsTheLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        // Gdx.files must be set before the test writes any files, since the sounds are read from
        // external storage through it.
        Gdx.files = new GuitarFiles(app, app.getAssets());
        final List<String> calls = new ArrayList<String>();
        // The fake records only pause and dispose calls, so the final list shows which lifecycle
        // calls GuitarAudio passes on and in what order.
        AndroidAudio wrapped = GdxFakes.fake(AndroidAudio.class, "pause", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                calls.add("pause");
                return null;
            }
        }, "dispose", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                calls.add("dispose");
                return null;
            }
        });
        GuitarAudio audio = new GuitarAudio(app, wrapped);
        audio.enableMultiSoundPool(2, 2);

        List<Sound> sounds = new ArrayList<Sound>();
        for (String name : Arrays.asList("e", "a", "d")) {
            FileHandle file = Gdx.files.external("sfx/" + name + ".ogg");
            file.writeString("OggS", false);
            sounds.add(audio.newSound(file));
        }

        // two sounds a pool: the third opens a second pool
        assertSame(((AndroidSound) sounds.get(0)).soundPool, ((AndroidSound) sounds.get(1)).soundPool);
        assertNotSame(((AndroidSound) sounds.get(1)).soundPool, ((AndroidSound) sounds.get(2)).soundPool);
        // In libGDX, play returns -1 when a sound fails to start, so this checks that the sound in
        // the second pool still plays.
        assertTrue(sounds.get(2).play() != -1);

        audio.pause();
        audio.dispose();
        assertEquals(Arrays.asList("pause", "dispose"), calls);
    }
}
