/*
 * Two-way contract: mapRows drains a result set into a collection, and bind writes one item's
 * fields into statement parameters.
 */
package com.dradario.guitar.database.convert;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public interface RowMapper<T> {

    Collection<T> mapRows(ResultSet resultSet) throws SQLException;

    void bind(T item, PreparedStatement statement) throws SQLException;

}
