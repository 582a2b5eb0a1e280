/*
 * Checks the playback-state queries: index 15 reads a stream's state as a list, index 16 deletes
 * it, and a driver error passes through. The rows give stream 1 a progress of 61000 ms and stream
 * 2 a progress of 5000 ms.
 */
package androidx.work.impl.model;

import static androidx.sqlite.SQLite.execSQL;
import static androidx.work.impl.model.InMemoryDatabase.queryLong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteException;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.schabi.newpipe.database.stream.model.StreamStateEntity;

public class StreamStateQueriesTest {
    private SQLiteConnection connection;

    @Before
    public void openDatabase() {
        connection = InMemoryDatabase.open();
        execSQL(connection, "INSERT INTO stream_state VALUES (1, 61000), (2, 5000)");
    }

    @After
    public void closeDatabase() {
        connection.close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void readsThePlaybackStateOfTheStream() {
        List<StreamStateEntity> states = (List<StreamStateEntity>) new DatabaseQueryFunction(1, 15).invoke(connection);

        assertEquals(1, states.size());
        assertEquals(1, states.get(0).streamId);
        assertEquals(61000, states.get(0).progressMillis);
        // A stream without a state gives an empty list, not null.
        assertTrue(((List<?>) new DatabaseQueryFunction(3, 15).invoke(connection)).isEmpty());
    }

    @Test
    public void deletesThePlaybackStateOfTheStream() {
        // One row is deleted, and only stream 2 is left.
        assertEquals(1, new DatabaseQueryFunction(1, 16).invoke(connection));

        assertEquals(2, queryLong(connection, "SELECT group_concat(stream_id) FROM stream_state"));
    }

    @Test
    public void anErrorFromTheDriverComesOutUnwrapped() {
        execSQL(connection, "DROP TABLE stream_state");

        // With the table dropped, the query fails in the driver. assertThrows accepts
        // SQLiteException or a subclass, so a wrapping exception of another type would fail this
        // test.
        assertThrows(SQLiteException.class, () -> new DatabaseQueryFunction(1, 15).invoke(connection));
    }
}
