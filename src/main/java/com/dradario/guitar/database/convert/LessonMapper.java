/*
 * Converts lesson rows into LessonItem objects, reading each column by name, and writes an item
 * back as four positional parameters. Flags are read with getBoolean and written as 1 or 0.
 */
package com.dradario.guitar.database.convert;

import com.dradario.guitar.chords.LessonItem;
import com.dradario.guitar.database2.DatabaseHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class LessonMapper implements RowMapper<LessonItem>{

    @Override public Collection<LessonItem> mapRows(ResultSet resultSet) throws SQLException {
        List<LessonItem> items = new ArrayList<>();

        while (resultSet.next()) {
            LessonItem item = new LessonItem();
            item.setId(resultSet.getInt(DatabaseHelper.getIdColumnName()));
            item.setFileName(resultSet.getString("file_name"));
            item.setName(resultSet.getString("display_name"));
            // The locked column feeds the selected flag and learned feeds enabled, and bind writes
            // them back in the same pairing at parameters 3 and 4, so both directions must change
            // together.
            item.setSelected(resultSet.getBoolean("locked"));
            item.setEnabled(resultSet.getBoolean("learned"));

            items.add(item);
        }

        return items;
    }

    @Override
    public void bind(LessonItem item, PreparedStatement statement) throws SQLException {
        statement.setString(1, item.getFileName());
        statement.setString(2, item.getName());
        statement.setInt(3, item.isSelected() ? 1 : 0);
        statement.setInt(4, item.isEnabled() ? 1 : 0);
    }
}
