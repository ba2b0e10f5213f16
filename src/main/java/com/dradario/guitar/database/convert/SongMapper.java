/*
 * Maps chord-game song rows to ChordGameSong objects and writes songs back as sixteen positional
 * statement parameters. The chord list lives in one text column. It is split on read and joined on
 * write with the same separator, which both directions fetch through SeparatorHolder from the
 * static separator field. Flags read with getBoolean are written as 1 or 0 through toInt.
 */
package com.dradario.guitar.database.convert;

import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.database2.ChordModeSongDao;
import com.dradario.guitar.database2.DatabaseHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SongMapper implements RowMapper<ChordGameSong> {

    /**
     * Chord names must not contain this separator, since joining and then splitting would give
     * back a longer list than was stored.
     */
    private static String separator = ",";
    public static final SeparatorHolder SEPARATOR_KEY = new SeparatorHolder();

    @Override public Collection<ChordGameSong> mapRows(ResultSet resultSet) throws SQLException {
        List<ChordGameSong> songs = new ArrayList<>();

        while (resultSet.next()) {
            // Constructor arguments follow the column getters in order, and the last two, false
            // and 0, are fixed for every row rather than read from a column.
            songs.add(new ChordGameSong(
                    resultSet.getInt(DatabaseHelper.getIdColumnName()),
                    resultSet.getString(ChordModeSongDao.getHashColumn()),
                    resultSet.getString(ChordModeSongDao.getFileNameColumn()),
                    resultSet.getString(ChordModeSongDao.getTitleColumn()),
                    resultSet.getString(ChordModeSongDao.getUrlColumn()),
                    StringsKt.split(
                            resultSet.getString(ChordModeSongDao.getChordsColumn()),
                            new String[]{SeparatorHolder.separatorFor(SEPARATOR_KEY)},
                            false,
                            0
                    ),
                    resultSet.getInt(ChordModeSongDao.getPriorityColumn()),
                    resultSet.getBoolean(ChordModeSongDao.getLockedColumn()),
                    resultSet.getBoolean(ChordModeSongDao.getIsNewColumn()),
                    resultSet.getBoolean(ChordModeSongDao.getSkullColumn()),
                    resultSet.getBoolean(ChordModeSongDao.getIsAssetColumn()),
                    resultSet.getInt(ChordModeSongDao.getHighScoreColumn()),
                    resultSet.getInt(ChordModeSongDao.getMaxScoreColumn()),
                    resultSet.getBoolean(ChordModeSongDao.getAutoDownloadColumn()),
                    resultSet.getBoolean(ChordModeSongDao.getPlayedColumn()),
                    resultSet.getBoolean(ChordModeSongDao.getDevOnlyColumn()),
                    resultSet.getBoolean(ChordModeSongDao.getInFullOnlyColumn()),
                    false,
                    0
            ));
        }

        return songs;
    }

    private static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    @Override
    public void bind(ChordGameSong song, PreparedStatement statement) throws SQLException {
        // Parameters 1 to 16 follow the field order of the mapRows constructor call, leaving out
        // the id and the two fixed trailing values, so the statement's columns must be listed in
        // that order.
        statement.setString(1, song.getHash());
        statement.setString(2, song.getFileName());
        statement.setString(3, song.getTitle());
        statement.setString(4, song.getUrl());
        // The empty prefix and postfix and a limit of -1 join every chord without truncation, so
        // [C, G, Am] is stored as "C,G,Am", which is what mapRows splits.
        statement.setString(5, CollectionsKt.joinToString(song.getChords(), SeparatorHolder.separatorFor(SEPARATOR_KEY), "", "", -1, "...", null));
        statement.setInt(6, song.getPriority());
        statement.setInt(7, toInt(song.isLockedByAds()));
        statement.setInt(8, toInt(song.isNew()));
        statement.setInt(9, toInt(song.isSkullShown()));
        statement.setInt(10, toInt(song.isAsset()));
        statement.setInt(11, song.getHighScore());
        statement.setInt(12, song.getMaxScore());
        statement.setInt(13, toInt(song.isAutoDownload()));
        statement.setInt(14, toInt(song.isPlayed()));
        statement.setInt(15, toInt(song.isDevOnly()));
        statement.setInt(16, toInt(song.isOnlyInFull()));
    }

    public static final String getSeparator() {
        return separator;
    }

}
