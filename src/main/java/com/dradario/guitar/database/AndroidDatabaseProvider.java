/*
 * Supplies JDBC connections to SQLite databases in the app's database directory, seeding each one
 * from a bundled asset of the same name under data/. openConnection copies the asset only when the
 * file is missing. execSql deletes any existing file and copies the asset again, which resets the
 * database to its bundled contents.
 */
package com.dradario.guitar.database;

import android.content.Context;

import com.dradario.guitar.database2.ConnectionProvider;

import java.io.File;
import java.sql.Connection;

public final class AndroidDatabaseProvider implements ConnectionProvider {

    private final Context context;

    public AndroidDatabaseProvider(Context context) {
        this.context = context;
    }

    @Override
    public final synchronized Connection openConnection(String filename) {
        Context context = this.context;
        Connection connection = null;
        // Without a context no database path can be resolved, so null is returned.
        if (context == null) {
            return connection;
        } else {
            String databaseFullPath = DatabaseUtils.getDatabaseFilePath(context, filename);
            File file = context.getDatabasePath(filename);
            // An existing file is opened as it is, so changes made since the first copy are kept.
            if (!file.exists()) {
                DatabaseUtils.copyAsset(context, "data/" + filename, databaseFullPath);
            }

            connection = DatabaseUtils.openConnection(databaseFullPath);
            return connection;
        }
    }

    @Override
    public final synchronized void execSql(String databaseName) {
        Context context = this.context;
        if (context != null) {
            String path = DatabaseUtils.getDatabaseFilePath(context, databaseName);
            File file = context.getDatabasePath(databaseName);
            if (file != null && file.exists()) {
                file.delete();
            }

            DatabaseUtils.copyAsset(context, "data/" + databaseName, path);
        }

    }
}
