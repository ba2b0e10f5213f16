/*
 * Helpers for the database provider: resolving a database file's absolute path, opening a SQLDroid
 * JDBC connection to it, and copying an asset into place.
 */
package com.dradario.guitar.database;

import android.content.Context;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import lombok.SneakyThrows;

final class DatabaseUtils {

    static String getDatabaseFilePath(Context context, String filename) {
        File file = context.getDatabasePath(filename);
        return file.getAbsolutePath();
    }

    static Connection openConnection(String databaseFilePath) {
        Connection connection = null;
        String connectionStr = "jdbc:sqldroid:" + databaseFilePath;

        try {
            // Loading the driver class lets it register with DriverManager, which then resolves
            // the jdbc:sqldroid: URL.
            Class.forName("org.sqldroid.SQLDroidDriver").newInstance();
            connection = DriverManager.getConnection(connectionStr);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException |
                SQLException e) {
            // Any driver or SQL failure yields null instead of an exception, so callers must check
            // the result.
            connection = null;
        }

        return connection;
    }

    /**
     * SneakyThrows lets the wrapped IOException escape without a throws clause, so callers are not
     * forced to catch it.
     */
    @SneakyThrows
    static void copyAsset(Context context, String assetFilePath, String destinationPath) {
        InputStream input = null;
        OutputStream output = null;

        try {
            File file = new File(destinationPath);
            // Creates the database directory if needed, before the output stream opens the file.
            file.getParentFile().mkdirs();
            file.createNewFile();
            input = context.getAssets().open(assetFilePath);
            output = new FileOutputStream(destinationPath);

            byte[] buffer = new byte[1024];

            while (true) {
                int length = input.read(buffer);
                // Data moves in 1024-byte chunks, and read returns -1 at the end of the stream,
                // which ends the copy.
                if (length <= 0) {
                    break;
                }

                output.write(buffer, 0, length);
            }
            output.flush();
        } catch (IOException e1) {
            throw new IOException("couldn't copy file", e1);
        } finally {
            // Both streams are closed even when the copy fails.
            StreamUtils.closeQuietly(output);
            StreamUtils.closeQuietly(input);
        }
    }
}
