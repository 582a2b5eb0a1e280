package androidx.work.impl.model;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.driver.bundled.BundledSQLiteDriver;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** Opens an in-memory connection that holds the tables of schema.sql, for the example and the tests. */
final class InMemoryDatabase {
    private InMemoryDatabase() {
    }

    static SQLiteConnection open() {
        SQLiteConnection connection = new BundledSQLiteDriver().open(":memory:");
        try (InputStream schema = InMemoryDatabase.class.getResourceAsStream("/schema.sql")) {
            for (String sql : new String(schema.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank()) {
                    SQLite.execSQL(connection, sql);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return connection;
    }

    /** The first column of the first row that the query yields. */
    static long queryLong(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.step();
            return statement.getLong(0);
        } finally {
            statement.close();
        }
    }
}
