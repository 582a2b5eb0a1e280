/*
 * Checks the local and remote playlist queries of DatabaseQueryFunction, indexes 8 to 14, against
 * fixed rows. The join table links stream 100 at join index 0 and stream 101 at join index 4 to
 * playlist 1, and stream 101 alone to playlist 2. No playlist 3 exists, and the tests use it for
 * the empty cases.
 */
package androidx.work.impl.model;

import static androidx.sqlite.SQLite.execSQL;
import static androidx.work.impl.model.InMemoryDatabase.queryLong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.schabi.newpipe.database.playlist.model.PlaylistEntity;
import org.schabi.newpipe.database.playlist.model.PlaylistRemoteEntity;

public class PlaylistQueriesTest {
    private SQLiteConnection connection;

    @Before
    public void openDatabase() {
        connection = InMemoryDatabase.open();
        // The values are positional: uid, name, thumbnail-permanent flag, thumbnail stream and
        // display index, as readsALocalPlaylistByUid confirms.
        execSQL(connection, "INSERT INTO playlists VALUES (1, 'Favourites', 1, 100, 0), (2, 'Later', 0, 101, 1)");
        execSQL(connection, "INSERT INTO remote_playlists VALUES"
                + " (1, 2, 'Mix', 'https://example.org/p1', 'https://example.org/p1.png', 'someone', 3, NULL),"
                + " (2, 0, 'Other', NULL, NULL, NULL, 0, 12)");
        execSQL(connection, "INSERT INTO streams VALUES (100, 'VIDEO_STREAM'), (101, 'VIDEO_STREAM')");
        execSQL(connection, "INSERT INTO playlist_stream_join VALUES (1, 100, 0), (1, 101, 4), (2, 101, 0)");
    }

    @After
    public void closeDatabase() {
        connection.close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void readsALocalPlaylistByUid() {
        // Index 8 returns a list even for a single uid. A flag column of 1 reads as true and 0 as
        // false.
        List<PlaylistEntity> playlists = (List<PlaylistEntity>) new DatabaseQueryFunction(1, 8).invoke(connection);

        assertEquals(1, playlists.size());
        PlaylistEntity playlist = playlists.get(0);
        assertEquals(1, playlist.uid);
        assertEquals("Favourites", playlist.name);
        assertTrue(playlist.isThumbnailPermanent);
        assertEquals(100, playlist.thumbnailStreamId);
        assertEquals(0, playlist.displayIndex);
        assertFalse(((List<PlaylistEntity>) new DatabaseQueryFunction(2, 8).invoke(connection)).get(0).isThumbnailPermanent);
    }

    @Test
    public void deletesALocalPlaylist() {
        // One row is deleted, and only playlist 2 remains.
        assertEquals(1, new DatabaseQueryFunction(1, 9).invoke(connection));

        assertEquals(2, queryLong(connection, "SELECT group_concat(uid) FROM playlists"));
    }

    @Test
    public void readsARemotePlaylistByUidOrNull() {
        PlaylistRemoteEntity playlist = (PlaylistRemoteEntity) new DatabaseQueryFunction(1, 10).invoke(connection);

        assertEquals(1, playlist.uid);
        assertEquals(2, playlist.serviceId);
        assertEquals("Mix", playlist.name);
        assertEquals("https://example.org/p1", playlist.url);
        assertEquals("https://example.org/p1.png", playlist.thumbnailUrl);
        assertEquals("someone", playlist.uploader);
        assertEquals(3, playlist.displayIndex);
        // A NULL stream_count gives a null Long and 12 gives 12, while an unknown uid gives null
        // rather than throwing.
        assertNull(playlist.streamCount);
        assertEquals(Long.valueOf(12), ((PlaylistRemoteEntity) new DatabaseQueryFunction(2, 10).invoke(connection)).streamCount);
        assertNull(new DatabaseQueryFunction(3, 10).invoke(connection));
    }

    @Test
    public void deletesARemotePlaylist() {
        assertEquals(1, new DatabaseQueryFunction(2, 11).invoke(connection));

        assertEquals(1, queryLong(connection, "SELECT group_concat(uid) FROM remote_playlists"));
    }

    @Test
    public void givesAStreamOfThePlaylistForItsThumbnailOrMinusOne() {
        // Playlist 2 holds only stream 101, so that id is returned as a Long; a playlist with no
        // rows gives -1L.
        assertEquals(101L, new DatabaseQueryFunction(2, 12).invoke(connection));
        assertEquals(-1L, new DatabaseQueryFunction(3, 12).invoke(connection));
    }

    @Test
    public void removesEveryStreamFromThePlaylist() {
        // Clears playlist 1's join rows and returns Unit, while playlist 2's row stays.
        assertSame(Unit.INSTANCE, new DatabaseQueryFunction(1, 13).invoke(connection));

        assertEquals(2, queryLong(connection, "SELECT group_concat(playlist_id) FROM playlist_stream_join"));
    }

    @Test
    public void givesTheHighestJoinIndexOfThePlaylistOrMinusOne() {
        // Playlist 1 has join indexes 0 and 4, so the maximum is 4, returned as an Integer; an
        // empty playlist gives -1.
        assertEquals(4, new DatabaseQueryFunction(1, 14).invoke(connection));
        assertEquals(-1, new DatabaseQueryFunction(3, 14).invoke(connection));
    }
}
