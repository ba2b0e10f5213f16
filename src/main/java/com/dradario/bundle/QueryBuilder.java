/*
 * Builds SQL text by appending fragments to one buffer in call order; each fragment ends in a
 * space, which build trims off. Only distinct checks order, so callers must chain calls as valid
 * SQL, e.g. select("name").from("t").whereEquals("id", "O'Neil") builds SELECT name FROM t WHERE
 * id='O''Neil'. Literals are single-quoted with inner quotes doubled, identifiers go in as given,
 * and set and values emit ? placeholders. reset empties the buffer for reuse.
 */
package com.dradario.bundle;

import java.sql.SQLException;

public final class QueryBuilder {

    final StringBuilder sql = new StringBuilder();

    // doubles single quotes so a value stays inside its SQL string literal
    private static String quote(String value) {
        // A null value passes through and is appended as the text null, so whereEquals("a", null)
        // gives a='null'.
        return value == null ? null : value.replace("'", "''");
    }

    public QueryBuilder select(String col) {
        sql.append("SELECT ").append(col).append(" ");
        return this;
    }

    public QueryBuilder distinct() throws SQLException {
        int index = sql.indexOf("SELECT");
        if (-1 == index) {
            throw new SQLException("DISTINCT must be after SELECT");
        } else {
            // SELECT plus its space is 7 characters; inserting the space and then DISTINCT at the
            // same index turns SELECT name into SELECT DISTINCT name.
            sql.insert(index + 7, " ").insert(index + 7, "DISTINCT");
            return this;
        }
    }

    public QueryBuilder from(String table) {
        sql.append("FROM ").append(table).append(" ");
        return this;
    }

    public QueryBuilder update(String name) {
        sql.append("UPDATE ").append(name).append(" ");
        return this;
    }

    public QueryBuilder set(String... cols) {
        sql.append("SET ");
        for (String col : cols) {
            sql.append(col).append("=?,");
        }
        // Drops the comma after the last column, so set("a", "b") gives SET a=?,b=?; at least one
        // column is expected, since the comma is found by searching the whole buffer.
        sql.deleteCharAt(sql.lastIndexOf(",")).append(" ");
        return this;
    }

    public QueryBuilder where() {
        sql.append("WHERE ");
        return this;
    }

    /**
     * For statements like: <em>expr = expr</em>, e.g: <em>name_of_row='value_for_row'</em>
     */
    public QueryBuilder whereEquals(String name, String value) {
        // Writes its own WHERE, so it starts a condition rather than following where().
        sql.append("WHERE ").append(name).append("='").append(quote(value)).append("' ");
        return this;
    }

    public QueryBuilder whereIs(String name, String value) {
        sql.append(name).append(" IS").append(" '").append(quote(value)).append("' ");
        return this;
    }

    public QueryBuilder in(String... cols) {
        sql.append("IN (");
        // Commas go only between items: in("a", "b") gives IN ('a','b'), and no arguments give IN
        // ().
        for (int i = 0; i < cols.length; i++) {
            sql.append("'").append(quote(cols[i])).append("'");
            if (i != cols.length - 1) {
                sql.append(",");
            }
        }
        sql.append(") ");
        return this;
    }

    public QueryBuilder delete() {
        sql.append("DELETE ");
        return this;
    }

    public QueryBuilder or() {
        sql.append("OR ");
        return this;
    }

    public QueryBuilder and() {
        sql.append("AND ");
        return this;
    }

    public QueryBuilder not() {
        sql.append("NOT ");
        return this;
    }

    public QueryBuilder column(String name) {
        sql.append(name).append(" ");
        return this;
    }

    public QueryBuilder like(String clause) {
        sql.append("LIKE ").append("'").append(quote(clause)).append("' ");
        return this;
    }

    public QueryBuilder orderBy(String colName) {
        sql.append("ORDER BY ").append(colName).append(" ");
        return this;
    }

    public QueryBuilder insert() {
        sql.append("INSERT ");
        return this;
    }

    public QueryBuilder desc() {
        sql.append("DESC ");
        return this;
    }

    public QueryBuilder value(Object o) {
        // Any object becomes text through String.valueOf and is quoted, so a number 5 is emitted
        // as '5'.
        sql.append("'").append(quote(String.valueOf(o))).append("' ");
        return this;
    }

    public QueryBuilder equal() {
        // No trailing space: column("a").equal().value(1) gives a ='1'.
        sql.append("=");
        return this;
    }

    public QueryBuilder openParen() {
        sql.append("( ");
        return this;
    }

    public QueryBuilder closeParen() {
        sql.append(") ");
        return this;
    }

    public QueryBuilder into(String table, String... cols) {
        sql.append("INTO ").append(table).append(" (");
        for (String col : cols) {
            sql.append(col).append(",");
        }
        sql.deleteCharAt(sql.lastIndexOf(",")).append(") ");
        return this;
    }

    public QueryBuilder values(int argCount) {
        sql.append("VALUES (");
        for (int i = 0; i < argCount; i++) {
            // One placeholder per argument, so values(2) gives VALUES (?,?); like into, at least
            // one is expected.
            sql.append("?,");
        }
        sql.deleteCharAt(sql.lastIndexOf(",")).append(") ");
        return this;
    }

    public String build() {
        // The buffer is not cleared, so build returns the same text again until reset.
        return sql.toString().trim();
    }

    public void reset() {
        sql.setLength(0);
    }
}
