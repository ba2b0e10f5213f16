/*
 * Base class for single-table helpers that run SQL over JDBC connections from a
 * ConnectionProvider. Each protected operation calls ensureTable, gets a connection through
 * openConnection, runs one statement or batch, and logs and rethrows any SQLException. In its
 * finally block it closes what it opened and resets the shared builder. insertBatch alone turns
 * auto-commit off, so its inserts commit or roll back together. Subclasses supply the database and
 * table names.
 */
package com.dradario.guitar.database2

import com.dradario.bundle.QueryBuilder
import com.dradario.core.util.Logger2
import com.dradario.guitar.database.convert.RowMapper
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException
import java.sql.Statement

/**
 * Each operation checks the table first, then opens its own connection and closes it before
 * returning. getTableName() is the table checked and updated. getDatabaseName() is passed to the
 * provider both to open connections and to set up the database.
 */
abstract class DatabaseHelper(private val connectionProvider: ConnectionProvider) {

    @get:JvmName("sqlBuilder")
    protected val builder: QueryBuilder = QueryBuilder()

    companion object {
        // The column is shared by every instance and readable from Java as a static. The private
        // setter means only this class can change it.
        @JvmStatic
        var idColumnName = "id"
            private set
        // Number of added rows after which insertBatch sends a batch to the database.
        private var batchSize = 200
    }

    @Throws(SQLException::class)
    protected fun <T> query(sql: String, converter: RowMapper<T>): Collection<T> {
        ensureTable()
        var rs: ResultSet? = null
        var st: Statement? = null
        var con: Connection? = null
        try {
            con = openConnection(true)
            st = con!!.createStatement()
            rs = st.executeQuery(sql)
            return converter.mapRows(rs)
        } catch (ex: SQLException) {
            if (Logger2.enabled)
                ex.printStackTrace()
            throw ex
        } finally {
            closeQuietly(rs)
            closeQuietly(st)
            closeQuietly(con)
            builder.reset()
        }
    }

    @Throws(SQLException::class)
    protected fun hasRows(sql: String): Boolean {
        ensureTable()
        var rs: ResultSet? = null
        var st: Statement? = null
        var con: Connection? = null
        try {
            con = openConnection(true)
            st = con!!.createStatement()
            rs = st.executeQuery(sql)
            // Only the first row is checked: true if the query returns at least one row.
            return rs.next()
        } catch (ex: SQLException) {
            if (Logger2.enabled)
                ex.printStackTrace()
            throw ex
        } finally {
            closeQuietly(rs)
            closeQuietly(st)
            closeQuietly(con)
            builder.reset()
        }
    }

    @Throws(SQLException::class)
    protected fun <T> insertBatch(sql: String, converter: RowMapper<T>, vararg items: T) {
        ensureTable()
        var con: Connection? = null
        var ps: PreparedStatement? = null
        try {
            // Auto-commit is off, so every batch below belongs to one transaction that is
            // committed only after all items are bound.
            con = openConnection(false)
            ps = con!!.prepareStatement(sql)
            for (i in items.indices) {
                val item = items[i]
                converter.bind(item, ps!!)
                ps.addBatch()
                // Example: with 450 items, batches run after items 200, 400 and 450. With no
                // items, nothing runs and an empty commit follows.
                if ((i + 1) % batchSize == 0 || i + 1 == items.size) {
                    ps.executeBatch()
                }
            }
            con.commit()
        } catch(ex: SQLException) {
            if (Logger2.enabled)
                ex.printStackTrace()
            // This undoes any batches already sent in this transaction before the exception is
            // rethrown.
            con?.rollback()
            throw ex
        } finally {
            try {
                // Auto-commit is restored before the connection is closed. A failure here is only
                // logged, so it cannot replace the original exception.
                con?.autoCommit = true
            } catch (e: SQLException) {
                if (Logger2.enabled)
                    e.printStackTrace()
            }
            closeQuietly(con)
            closeQuietly(ps)
            builder.reset()
        }
    }

    @Throws(SQLException::class)
    protected fun updateColumns(id: Int, vararg columnValues: ColumnValue<Int>) {
        ensureTable()
        var con: Connection? = null
        var ps: PreparedStatement? = null
        try {
            con = openConnection(true)
            // A fresh QueryBuilder is used here, so the shared builder is left alone. The id is
            // placed into the WHERE clause as a string.
            val sql = QueryBuilder()
                    .update(this.getTableName())
                    .set(*columnValues.map { cv -> cv.column }.toTypedArray())
                    .whereEquals(idColumnName, id.toString())
                    .build()
            ps = con!!.prepareStatement(sql)

            // Values are bound by position, from 1 up, in the order of columnValues. They must
            // line up with the column order passed to set. Example: (a=3, b=5) gives setInt(1, 3)
            // and setInt(2, 5).
            var index = 0
            columnValues.forEach { columnValue ->
                index++
                ps!!.setInt(index, columnValue.value)
            }
            ps.executeUpdate()

        } catch (ex: SQLException) {
            if (Logger2.enabled)
                ex.printStackTrace()
            throw ex
        } finally {
            closeQuietly(ps)
            closeQuietly(con)
            builder.reset()
        }
    }

    @Throws(SQLException::class)
    protected fun updateBooleanColumns(id: Int, vararg columnValues: ColumnValue<Boolean>) =
            updateColumns(id, *columnValues.map { cv -> ColumnValue(cv.column, if (cv.value) 1 else 0) }.toTypedArray())

    @Throws(SQLException::class)
    protected fun getBoolean(id: Int, column: String): Boolean {
        ensureTable()
        val sql = QueryBuilder()
                .select(column)
                .from(getTableName())
                .whereEquals(idColumnName, id.toString())
                .build()
        var rs: ResultSet? = null
        var st: Statement? = null
        var con: Connection? = null
        try {
            con = openConnection(true)
            st = con!!.createStatement()
            rs = st.executeQuery(sql)
            // Gives false when no row matches the id, and reads only the first row.
            return if (rs.next()) rs.getBoolean(column) else false
        } catch (ex: SQLException) {
            if (Logger2.enabled)
                ex.printStackTrace()
            throw ex
        } finally {
            closeQuietly(rs)
            closeQuietly(st)
            closeQuietly(con)
            builder.reset()
        }
    }

    @Throws(SQLException::class)
    protected fun execute(sql: String) {
        ensureTable()
        var st: Statement? = null
        var con: Connection? = null
        try {
            con = openConnection(true)
            st = con!!.createStatement()
            // The affected-row count from executeUpdate is ignored.
            st.executeUpdate(sql)
        } catch (ex: SQLException) {
            if (Logger2.enabled)
                ex.printStackTrace()
            throw ex
        } finally {
            closeQuietly(st)
            closeQuietly(con)
            builder.reset()
        }
    }

    // Checks that the table exists; if it does not, the provider is asked to set up the database
    private fun ensureTable() {
        try {
            val sql = QueryBuilder()
                    .select("name")
                    .from("sqlite_master")
                    .where()
                    .whereIs("type", "table")
                    .and()
                    .whereIs("name", this.getTableName())
                    .build()
            var rs: ResultSet? = null
            var st: Statement? = null
            var con: Connection? = null
            try {
                con = openConnection(true)
                st = con!!.createStatement()
                rs = st.executeQuery(sql)
                // Throwing here sends a missing table to the outer catch. That catch also handles
                // connection or query failures, and in every such case the provider is asked to
                // set up the database.
                if (!rs.next()) throw SQLException("Database is empty")
            } catch (ex: SQLException) {
                if (Logger2.enabled)
                    ex.printStackTrace()
                throw ex
            } finally {
                closeQuietly(rs)
                closeQuietly(st)
                closeQuietly(con)
            }
        } catch (ex: SQLException) {
            if (Logger2.enabled)
                ex.printStackTrace()
            connectionProvider.execSql(getDatabaseName())
        }
    }

    @Throws(SQLException::class)
    private fun openConnection(autoCommit: Boolean): Connection {
        val connection = connectionProvider.openConnection(getDatabaseName())
        if (null != connection) {
            connection.autoCommit = autoCommit
            return connection
        }
        throw SQLException("Could not connect to database")
    }

    /**
     * Null and unrecognised types are ignored, and a PreparedStatement matches the Statement
     * branch. Close errors are logged but never rethrown, so the remaining closes in a finally
     * block still run.
     */
    private fun closeQuietly(sc: Any?) {
        try {
            when(sc) {
                is Connection -> sc.close()
                is Statement -> sc.close()
                is ResultSet -> sc.close()
            }
        } catch (e: Exception) {
            if (Logger2.enabled)
                e.printStackTrace()
        }

    }

    /**
     * Used to open every connection and as the argument to the provider's setup call.
     */
    protected abstract fun getDatabaseName(): String
    protected abstract fun getTableName(): String
}
