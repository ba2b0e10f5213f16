/*
 * Reads the hash column of each row into an insertion-ordered set, so repeated hashes collapse to
 * one entry and first-seen order stays; bind writes one hash as the only statement parameter.
 */
package com.dradario.guitar.database.convert;

import com.dradario.guitar.database2.ChordModeSongDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class HashMapper implements RowMapper<String> {

    @Override public Collection<String> mapRows(ResultSet resultSet) throws SQLException {
        Collection<String> hashes = new LinkedHashSet<>();
        while (resultSet.next()) {
            // A null hash is kept like any other value, at most once.
            String hash = resultSet.getString(ChordModeSongDao.getHashColumn());
            hashes.add(hash);
        }

        return hashes;
    }

    @Override
    public void bind(String item, PreparedStatement statement) throws SQLException {
        statement.setString(1, item);
    }
}
