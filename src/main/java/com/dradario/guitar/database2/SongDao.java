/*
 * Reads lesson songs from the "song" table of songs.db through LessonMapper. It also writes or
 * reads a row's locked and learned flags by id, using the inherited updateBooleanColumns and
 * getBoolean.
 */
package com.dradario.guitar.database2;

import com.dradario.guitar.chords.LessonItem;
import com.dradario.guitar.database.convert.LessonMapper;
import com.dradario.guitar.database.convert.RowMapper;
import com.dradario.bundle.QueryBuilder;

import java.sql.SQLException;
import java.util.Collection;

public final class SongDao extends DatabaseHelper {
    private RowMapper<LessonItem> songMapper = new LessonMapper();

    public SongDao(ConnectionProvider provider) {
        super(provider);
    }

    @Override protected final String getDatabaseName() {return "songs.db";}
    @Override protected final String getTableName() {return "song";}

    public final Collection<LessonItem> getAllSongs() throws SQLException {
        // There is no WHERE or ORDER BY, so every row comes back in the database's order.
        String sql = new QueryBuilder().select("*").from("song").build();
        return query(sql, songMapper);
    }

    public final void unlockSong(int id) throws SQLException {
        updateBooleanColumns(id, new ColumnValue<Boolean>("locked", false));
    }

    public final void learnSong(int id) throws SQLException {
        // Only true is ever written here, so this class never clears learned.
        updateBooleanColumns(id, new ColumnValue<Boolean>("learned", true));
    }

    public final boolean isSongLearned(int id) throws SQLException {
        return getBoolean(id, "learned");
    }
}
