/*
 * Checks the feed-group and subscription queries of DatabaseQueryFunction against a fresh
 * in-memory database for each test. Each test builds the function from an id and a query index,
 * invokes it on the shared connection, and checks either the returned value or the rows left
 * behind, read back with queryLong. The fixture puts subscriptions 1, 2 and 3 in group 10 and
 * subscription 4 in group 20.
 */
package androidx.work.impl.model;

import static androidx.sqlite.SQLite.execSQL;
import static androidx.work.impl.model.InMemoryDatabase.queryLong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.schabi.newpipe.database.subscription.SubscriptionEntity;

public class FeedGroupAndSubscriptionQueriesTest {
    private SQLiteConnection connection;

    @Before
    public void openDatabase() {
        connection = InMemoryDatabase.open();
        // The values are positional: uid, service id, url, name, avatar, subscriber count,
        // description and notification mode. The field assertions of the uid lookup test confirm
        // this order.
        execSQL(connection, "INSERT INTO subscriptions VALUES"
                + " (1, 0, 'https://example.org/1', 'delta', 'https://example.org/1.png', 1500, 'first', 1),"
                + " (2, 0, 'https://example.org/2', 'bravo', NULL, NULL, NULL, 0),"
                + " (3, 1, 'https://example.org/3', 'Charlie', NULL, NULL, NULL, 0),"
                + " (4, 0, 'https://example.org/4', 'alpha', NULL, NULL, NULL, 0)");
        execSQL(connection, "INSERT INTO feed_group VALUES (10), (20)");
        execSQL(connection, "INSERT INTO feed_group_subscription_join VALUES (10, 1), (10, 2), (10, 3), (20, 4)");
    }

    @After
    public void closeDatabase() {
        connection.close();
    }

    @Test
    public void countsTheGroupsSubscriptionsThatWereNeverUpdated() {
        execSQL(connection, "INSERT INTO feed_last_updated VALUES (1, 1700000000000), (2, NULL)");

        // Of group 10's members, 1 has a timestamp, 2 has a NULL one and 3 has no row, so two
        // count as never updated; a group with no members gives 0. The 2L matters because
        // assertEquals(Object, Object) would not equal a Long to an Integer 2.
        assertEquals(2L, new DatabaseQueryFunction(10, 1).invoke(connection));
        assertEquals(0L, new DatabaseQueryFunction(30, 1).invoke(connection));
    }

    @Test
    public void deletesOnlyTheSubscriptionsLiveStreamsFromTheFeed() {
        execSQL(connection, "INSERT INTO streams VALUES (100, 'LIVE_STREAM'), (101, 'AUDIO_LIVE_STREAM'), (102, 'VIDEO_STREAM')");
        execSQL(connection, "INSERT INTO feed VALUES (100, 1), (101, 1), (102, 1), (100, 2)");

        // Index 2 removes the subscription's feed rows whose stream is a live type and returns
        // Unit. Stream 102 is a plain video, so it stays, and subscription 2's row for live stream
        // 100 is untouched.
        assertSame(Unit.INSTANCE, new DatabaseQueryFunction(1, 2).invoke(connection));

        assertEquals(102, queryLong(connection, "SELECT group_concat(stream_id) FROM feed WHERE subscription_id = 1"));
        assertEquals(1, queryLong(connection, "SELECT COUNT(*) FROM feed WHERE subscription_id = 2"));
    }

    @Test
    public void unlinksEverySubscriptionFromTheGroup() {
        // Three join rows link group 10, so the count comes back as an Integer 3, and group 20's
        // row remains.
        assertEquals(3, new DatabaseQueryFunction(10, 3).invoke(connection));

        assertEquals(1, queryLong(connection, "SELECT COUNT(*) FROM feed_group_subscription_join"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheIdsOfTheGroupsSubscriptions() {
        List<Long> ids = (List<Long>) new DatabaseQueryFunction(10, 4).invoke(connection);

        // The order of the returned ids is not checked, so they are sorted before the comparison.
        assertEquals(List.of(1L, 2L, 3L), ids.stream().sorted().toList());
    }

    @Test
    public void deletesTheGroup() {
        // Deleting group 20 reports one changed row, and only group 10 is left.
        assertEquals(1, new DatabaseQueryFunction(20, 5).invoke(connection));

        assertEquals(10, queryLong(connection, "SELECT group_concat(uid) FROM feed_group"));
    }

    @Test
    public void readsASubscriptionByUidAndThrowsForAnUnknownOne() {
        SubscriptionEntity subscription = (SubscriptionEntity) new DatabaseQueryFunction(1, 17).invoke(connection);

        assertEquals(1, subscription.uid);
        assertEquals("https://example.org/1", subscription.url);
        assertEquals("delta", subscription.name);
        assertEquals("https://example.org/1.png", subscription.avatarUrl);
        assertEquals(Long.valueOf(1500), subscription.subscriberCount);
        assertEquals("first", subscription.description);
        assertEquals(1, subscription.notificationMode);
        // An unknown uid throws IllegalStateException rather than returning null.
        assertThrows(IllegalStateException.class, () -> new DatabaseQueryFunction(99, 17).invoke(connection));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anIndexOutsideTheQueriesListsTheGroupsAndUngroupedSubscriptionsByName() {
        execSQL(connection, "INSERT INTO subscriptions VALUES (5, 2, 'https://example.org/5', 'echo', NULL, NULL, NULL, 0)");

        // Subscription 5 belongs to no group, so the result holds group 10's three members plus 5,
        // while 4 is left out because it belongs to group 20. The order bravo, Charlie, delta
        // shows that names sort without regard to case.
        List<SubscriptionEntity> subscriptions = (List<SubscriptionEntity>) new DatabaseQueryFunction(10, 18).invoke(connection);

        assertEquals(List.of("bravo", "Charlie", "delta", "echo"), subscriptions.stream().map(s -> s.name).toList());
        SubscriptionEntity ungrouped = subscriptions.get(3);
        assertEquals(5, ungrouped.uid);
        assertEquals(2, ungrouped.serviceId);
        assertEquals("https://example.org/5", ungrouped.url);
        assertNull(ungrouped.subscriberCount);
    }
}
