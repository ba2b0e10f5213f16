/*
 * Turns a result set into a list of root-column strings and binds one string into a prepared
 * statement.
 */
package com.dradario.guitar.database.convert;

import com.dradario.guitar.database2.ChordDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Maps rows to their root chord names, in row order.
 */
public final class ChordNameMapper implements RowMapper<String> {

    @Override public Collection<String> mapRows(ResultSet resultSet) throws SQLException {
        List<String> names = new ArrayList<>();
        while (resultSet.next()) {
            // A SQL NULL in that column becomes a null entry in the list.
            names.add(resultSet.getString(ChordDao.rootColumn.name));
        }

        return names;
    }

    @Override
    public void bind(String item, PreparedStatement statement) throws SQLException {
        // JDBC parameters count from 1, so the string fills the statement's first placeholder.
        statement.setString(1, item);
    }
}
