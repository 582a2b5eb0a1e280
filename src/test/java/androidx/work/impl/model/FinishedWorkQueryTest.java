/*
 * Checks query index 0, which, given a time bound, lists the work specs in a finished state that
 * were enqueued at or after that bound. insertWork encodes the blob and enum columns through
 * WorkTypeConverters, so the test also shows that the query decodes them back into equal values.
 */
package androidx.work.impl.model;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Query 0 reads Build.VERSION and Uri, so it runs under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class FinishedWorkQueryTest {
    /**
     * insertWork and the assertion share this set, so the encoded trigger set can be compared with
     * the decoded one by equality.
     */
    private static final Set<Constraints.ContentUriTrigger> TRIGGERS =
            Set.of(new Constraints.ContentUriTrigger(Uri.parse("content://media/external"), true));

    @Test
    @SuppressWarnings("unchecked")
    public void returnsFinishedWorkEnqueuedAtOrAfterTheBoundNewestFirstWithDecodedColumns() {
        SQLiteConnection connection = InMemoryDatabase.open();
        // The state values are WorkInfo.State ordinals: 1 is RUNNING, 2 SUCCEEDED, 3 FAILED and 5
        // CANCELLED. The last argument is the enqueue time.
        insertWork(connection, "succeeded-at-bound", 2, 100);
        insertWork(connection, "cancelled", 5, 300);
        insertWork(connection, "failed", 3, 200);
        insertWork(connection, "running", 1, 400);
        insertWork(connection, "succeeded-before-bound", 2, 99);

        List<WorkSpec> workSpecs = (List<WorkSpec>) new DatabaseQueryFunction(100, 0).invoke(connection);

        // Bound 100 keeps the rows at 100, 200 and 300, ordered 300, 200, 100. The running row is
        // not finished and the row at 99 is before the bound, so both drop out.
        assertEquals(List.of("cancelled", "failed", "succeeded-at-bound"), workSpecs.stream().map(w -> w.id).toList());
        WorkSpec work = workSpecs.get(2);
        assertEquals(WorkInfo.State.SUCCEEDED, work.state);
        assertEquals(WorkInfo.State.CANCELLED, workSpecs.get(0).state);
        assertEquals("example.Worker", work.workerClassName);
        assertEquals(100, work.lastEnqueueTime);
        // The input and output blobs were built from each row's own id and state, so these checks
        // prove that each blob was decoded for the right row.
        assertEquals("succeeded-at-bound", work.input.getString("id"));
        assertEquals(2, work.output.getInt("state", -1));
        assertEquals(NetworkType.UNMETERED, work.constraints.getRequiredNetworkType());
        assertEquals(TRIGGERS, work.constraints.getContentUriTriggers());
        connection.close();
    }

    private static void insertWork(SQLiteConnection connection, String id, int state, long lastEnqueueTime) {
        // The bind positions 1 to 10 follow the order of the named column list.
        SQLiteStatement statement = connection.prepare("INSERT INTO workspec (id, state, worker_class_name,"
                + " input_merger_class_name, input, output, last_enqueue_time, required_network_type,"
                + " required_network_request, content_uri_triggers) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        try {
            statement.bindText(1, id);
            statement.bindLong(2, state);
            statement.bindText(3, "example.Worker");
            statement.bindText(4, "androidx.work.OverwritingInputMerger");
            statement.bindBlob(5, new Data.Builder().putString("id", id).build().toByteArray());
            statement.bindBlob(6, new Data.Builder().putInt("state", state).build().toByteArray());
            statement.bindLong(7, lastEnqueueTime);
            statement.bindLong(8, WorkTypeConverters.networkTypeToInt(NetworkType.UNMETERED));
            // An empty NetworkRequestCompat fills the required_network_request column.
            statement.bindBlob(9, WorkTypeConverters.fromNetworkRequest$work_runtime_release(new NetworkRequestCompat()));
            statement.bindBlob(10, WorkTypeConverters.setOfTriggersToByteArray(TRIGGERS));
            statement.step();
        } finally {
            // Closing in finally releases the statement even when step throws.
            statement.close();
        }
    }
}
