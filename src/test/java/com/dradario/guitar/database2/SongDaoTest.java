/*
 * Runs SongDao over a fixture lessons database and checks that marking a lesson learned and
 * unlocking a locked one both persist, read back through a fresh DAO or a new query.
 */
package com.dradario.guitar.database2;

import com.dradario.guitar.TestAssets;
import com.dradario.guitar.chords.LessonItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SongDaoTest {
    private ConnectionProvider provider;

    @Before
    public void setUp() throws Exception {
        provider = TestAssets.databaseProvider("songs.db");
    }

    @Test
    public void marksASoloLessonLearned() throws Exception {
        SongDao dao = new SongDao(provider);
        // Copied into a list for index access; the tests rely on the fixture's row order.
        List<LessonItem> lessons = new ArrayList<>(dao.getAllSongs());
        assertEquals(3, lessons.size());
        LessonItem ode = lessons.get(1);
        assertEquals("Ode to Joy", ode.getName());
        assertEquals("solo_ode_to_joy", ode.getFileName());
        assertFalse(dao.isSongLearned(ode.getId()));

        dao.learnSong(ode.getId());

        SongDao reopened = new SongDao(provider);
        assertTrue(reopened.isSongLearned(ode.getId()));
        assertFalse(reopened.isSongLearned(lessons.get(0).getId()));
        // An id with no row reads as not learned instead of failing.
        assertFalse(reopened.isSongLearned(999));
    }

    @Test
    public void unlocksALockedLesson() throws Exception {
        SongDao dao = new SongDao(provider);
        LessonItem locked = new ArrayList<>(dao.getAllSongs()).get(2);
        // isSelected is true for the locked third lesson and false once unlockSong has run.
        assertTrue(locked.isSelected());

        dao.unlockSong(locked.getId());

        assertFalse(new ArrayList<>(dao.getAllSongs()).get(2).isSelected());
    }
}
