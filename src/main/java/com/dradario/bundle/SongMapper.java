/*
 * Flattens game packs into one list of ChordGameSong, keeping pack order and the order of songs
 * within each pack. Each song takes its hash and url from its pack and its title and chord list
 * from the song entry. Null strings become empty strings, and a null chord list becomes an empty
 * list.
 */
package com.dradario.bundle;

import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.viewmode.pojo.ChordSongPojo;
import com.dradario.guitar.viewmode.pojo.GamePackPojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class SongMapper {
    public static SongMapper instance = null;

    static {
        // Creating the object here sets instance, so the field is non-null once the class has
        // loaded.
        new SongMapper();
    }

    private SongMapper() {
        instance = this;
    }

    public static List<ChordGameSong> toSongs(List<GamePackPojo> packPojos) {
        List<ChordGameSong> songs = new ArrayList<>();
        for (GamePackPojo gamePackPojo : packPojos) {
            songs.addAll(packToSongs(gamePackPojo));
        }
        return songs;
    }

    private static List<ChordGameSong> packToSongs(GamePackPojo packPojo) {
        List<ChordSongPojo> chordSongs = packPojo.getChords();
        Collection<ChordGameSong> songs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chordSongs, 10));
        for (ChordSongPojo chordSongPojo : chordSongs) {
            // The id string is the song's position in its pack as found by indexOf, which returns
            // the first equal entry. For example, the third song gets "2", but a song equal to an
            // earlier one repeats the earlier index.
            int index = chordSongs.indexOf(chordSongPojo);
            String hash = packPojo.getHash();
            if (hash == null) {
                hash = "";
            }
            String title = chordSongPojo.getTitle();
            if (title == null) {
                title = "";
            }
            String url = packPojo.getUrl();
            if (url == null) {
                url = "";
            }
            List songChords = chordSongPojo.getChords();
            if (songChords == null) {
                songChords = (List) EmptyList.INSTANCE;
            }
            List<String> bonus = chordSongPojo.getBonus();
            // The skull flag is true only when the bonus list exists and contains "skull".
            boolean skull = bonus != null && bonus.contains("skull");
            songs.add(new ChordGameSong(0, hash, String.valueOf(index), title, url, songChords,
                    chordSongPojo.getPriority(), chordSongPojo.getAdsLock(), packPojo.getIsNew(), skull, false, 0, 0,
                    packPojo.getAutoDownload(), false, packPojo.getDevOnly(), chordSongPojo.getOnlyInFull(), false,
                    154625));
        }
        return (List<ChordGameSong>) songs;
    }
}
