/*
 * Shows how a caller uses DatabaseQueryFunction. It opens the in-memory database, inserts rows,
 * and builds each function from an id and either a query index or the DAO. It then invokes the
 * function on the connection and casts the Object result to the type that query yields. The
 * connection is closed in finally, so it is released even if a query throws.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.List;

import org.schabi.newpipe.database.history.dao.StreamHistoryDAO_Impl;
import org.schabi.newpipe.database.history.model.StreamHistoryEntity;
import org.schabi.newpipe.database.playlist.model.PlaylistEntity;
import org.schabi.newpipe.database.subscription.SubscriptionEntity;

/** Runs three queries as a caller does, on a connection with a few rows, and prints what they return. */
public final class QueryExample {
    private QueryExample() {
    }

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        SQLiteConnection connection = InMemoryDatabase.open();
        try {
            // Only the named columns get values; the rest take whatever the schema gives them.
            SQLite.execSQL(connection, "INSERT INTO subscriptions (uid, service_id, url, name, notification_mode) VALUES"
                    + " (1, 0, 'https://example.org/a', 'alpha', 0), (2, 0, 'https://example.org/b', 'Beta', 1),"
                    + " (3, 0, 'https://example.org/c', 'gamma', 0)");
            // Subscription 2 is in group 7 and subscription 3 is in group 8, while subscription 1
            // is in no group.
            SQLite.execSQL(connection, "INSERT INTO feed_group_subscription_join (group_id, subscription_id) VALUES (7, 2), (8, 3)");
            SQLite.execSQL(connection, "INSERT INTO playlists VALUES (5, 'Favourites', 0, 42, 0)");
            SQLite.execSQL(connection, "INSERT INTO stream_history VALUES (42, 1700000000000, 3), (42, 1710000000000, 1)");

            System.out.println("Subscriptions of group 7 and of no group:");
            // The test with index 18 shows that an index outside the query list lists the group's
            // members together with the ungrouped subscriptions. Here that means 1 alpha and 2
            // Beta, but not 3 gamma, with names sorted regardless of case.
            for (SubscriptionEntity subscription : (List<SubscriptionEntity>) new DatabaseQueryFunction(7, -1).invoke(connection)) {
                System.out.println("  " + subscription.uid + " " + subscription.name + " " + subscription.url
                        + " notification mode " + subscription.notificationMode);
            }
            System.out.println("Playlist 5:");
            for (PlaylistEntity playlist : (List<PlaylistEntity>) new DatabaseQueryFunction(5, 8).invoke(connection)) {
                System.out.println("  " + playlist.uid + " " + playlist.name + ", thumbnail stream " + playlist.thumbnailStreamId);
            }
            // Of stream 42's two entries the later one is returned, so the printed repeat count is
            // 1.
            StreamHistoryEntity latest = (StreamHistoryEntity) new DatabaseQueryFunction(42, new StreamHistoryDAO_Impl()).invoke(connection);
            System.out.println("Latest history of stream 42: accessed " + latest.accessDate + ", repeated " + latest.repeatCount + " times");
        } finally {
            connection.close();
        }
    }
}
