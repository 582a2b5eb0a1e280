/*
 * Checks the stream history queries on three rows: two for stream 1 at different times and one for
 * stream 2. The DAO-taking constructor is used for the latest-entry lookup, index 6 for the cases
 * with no row or a NULL date, and index 7 for deletion.
 */
package androidx.work.impl.model;

import static androidx.sqlite.SQLite.execSQL;
import static androidx.work.impl.model.InMemoryDatabase.queryLong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import androidx.sqlite.SQLiteConnection;

import java.time.OffsetDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.schabi.newpipe.database.history.dao.StreamHistoryDAO_Impl;
import org.schabi.newpipe.database.history.model.StreamHistoryEntity;

public class HistoryQueriesTest {
    private SQLiteConnection connection;

    @Before
    public void openDatabase() {
        connection = InMemoryDatabase.open();
        execSQL(connection, "INSERT INTO stream_history VALUES (1, 1700000000000, 3), (1, 1710000000000, 2), (2, 1705000000000, 1)");
    }

    @After
    public void closeDatabase() {
        connection.close();
    }

    @Test
    public void theDaoConstructorReadsTheLatestHistoryEntryOfTheStream() {
        StreamHistoryEntity latest = (StreamHistoryEntity) new DatabaseQueryFunction(1, new StreamHistoryDAO_Impl()).invoke(connection);

        assertEquals(1, latest.streamId);
        // Of stream 1's two rows the later one wins, so the repeat count is 2, not 3.
        // OffsetDateTime.equals also compares offsets, so the expected value at Z requires the
        // date to be decoded at UTC.
        assertEquals(OffsetDateTime.parse("2024-03-09T16:00:00Z"), latest.accessDate);
        assertEquals(2, latest.repeatCount);
        assertNull(new DatabaseQueryFunction(3, 6).invoke(connection));
    }

    @Test
    public void aNullAccessDateIsAnError() {
        execSQL(connection, "INSERT INTO stream_history VALUES (3, NULL, 1)");

        // A NULL access_date throws instead of producing a null field.
        assertThrows(IllegalStateException.class, () -> new DatabaseQueryFunction(3, 6).invoke(connection));
    }

    @Test
    public void deletesTheStreamsHistory() {
        // Both of stream 1's rows are deleted, and only stream 2's row remains.
        assertEquals(2, new DatabaseQueryFunction(1, 7).invoke(connection));

        assertEquals(2, queryLong(connection, "SELECT group_concat(stream_id) FROM stream_history"));
    }
}
