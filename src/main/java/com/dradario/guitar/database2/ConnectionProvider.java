/*
 * Supplies a connection for a named database file and accepts SQL strings.
 */
package com.dradario.guitar.database2;

import java.sql.Connection;

public interface ConnectionProvider {
    Connection openConnection(String file);
    void execSql(String sql);
}
