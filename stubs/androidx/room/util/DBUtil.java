/*
 * Stand-in for Room's DBUtil: no served Room version has these two members under this class, so
 * this project writes them from what DatabaseQueryFunction asks of them.
 */
package androidx.room.util;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

public final class DBUtil {
    private DBUtil() {
    }

    /** Returns the index of the named result column, or throws when the statement has none. */
    public static int getColumnIndexOrThrow(SQLiteStatement statement, String name) {
        List<String> columnNames = statement.getColumnNames();
        int index = columnNames.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: " + columnNames);
        }
        return index;
    }

    /** Returns the number of rows changed by the last INSERT, UPDATE or DELETE on the connection. */
    public static int getTotalChangedRows(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT changes()");
        try {
            statement.step();
            return (int) statement.getLong(0);
        } finally {
            statement.close();
        }
    }
}
