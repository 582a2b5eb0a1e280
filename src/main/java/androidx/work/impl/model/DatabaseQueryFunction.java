/*
 * Runs one parameterised SQL statement on a SQLite connection and maps its result into a returned
 * object: a list of entities, a single entity or null, a scalar, a changed-row count, or Unit. The
 * constructor fixes both the statement, through queryIndex, and the long bound to that statement's
 * only placeholder, so a caller can hold the instance and later pass it a connection through
 * invoke. invoke switches on the index, prepares the SQL, binds the argument at position 1, steps
 * through the rows and closes the statement in a finally block on every branch. Any throwable
 * raised along the way leaves invoke unchanged through rethrowUnchecked.
 */
package androidx.work.impl.model;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.schabi.newpipe.database.Converters;
import org.schabi.newpipe.database.history.dao.StreamHistoryDAO_Impl;
import org.schabi.newpipe.database.history.model.StreamHistoryEntity;
import org.schabi.newpipe.database.playlist.model.PlaylistEntity;
import org.schabi.newpipe.database.playlist.model.PlaylistRemoteEntity;
import org.schabi.newpipe.database.stream.model.StreamStateEntity;
import org.schabi.newpipe.database.subscription.SubscriptionEntity;

/**
 * Runs one of several single-parameter queries on a connection; which query is chosen by
 * {@code queryIndex}, and {@code queryArgument} is bound as its only parameter.
 */
public final class DatabaseQueryFunction implements Function1 {
    /**
     * Selects the branch of invoke: values 0 through 17 pick a specific statement, and every other
     * value, negative ones included, runs the default grouped-subscriptions query.
     */
    public final int queryIndex;
    /**
     * Bound to the single placeholder of whichever statement runs; per branch it is a timestamp
     * (case 0), a group id, a subscription id, a stream id or a playlist id.
     */
    public final long queryArgument;

    /**
     * Builds an instance that always runs case 6, the most recent stream_history row for the
     * stream id given as queryArgument.
     */
    public DatabaseQueryFunction(long queryArgument, StreamHistoryDAO_Impl dao) {
        this.queryIndex = 6;
        this.queryArgument = queryArgument;
    }

    /**
     * queryIndex is not range-checked here; a value outside 0 to 17 is routed by invoke to the
     * default branch rather than rejected.
     */
    public DatabaseQueryFunction(long queryArgument, int queryIndex) {
        this.queryIndex = queryIndex;
        this.queryArgument = queryArgument;
    }

    /**
     * obj must be a SQLiteConnection, or the cast fails with ClassCastException, which the catch
     * passes on as is. The result type depends on the branch, so callers must cast it to what
     * their index produces.
     */
    @Override
    public final Object invoke(Object obj) {
        // Wrapping the whole switch lets any checked exception from prepare or step escape,
        // although Function1.invoke declares no throws clause.
        try {
            SQLiteConnection connection = (SQLiteConnection) obj;
            switch (this.queryIndex) {
                case 0: {
                    // Case 0: work specs whose last_enqueue_time is at or after queryArgument and
                    // whose stored state integer is 2, 3 or 5, newest enqueue first.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                    ArrayList<WorkSpec> workSpecs;
                    try {
                        // SQLite parameter positions start at 1, so 1 is the first and only
                        // placeholder.
                        statement.bindLong(1, this.queryArgument);
                        // Every column index is resolved by name once, before the first step,
                        // because SELECT * returns columns in table order; getColumnIndexOrThrow
                        // fails at once if a column is missing instead of reading a wrong position
                        // later.
                        int idColumn = DBUtil.getColumnIndexOrThrow(statement, "id");
                        int stateColumn = DBUtil.getColumnIndexOrThrow(statement, "state");
                        int workerClassNameColumn = DBUtil.getColumnIndexOrThrow(statement, "worker_class_name");
                        int inputMergerClassNameColumn = DBUtil.getColumnIndexOrThrow(statement, "input_merger_class_name");
                        int inputColumn = DBUtil.getColumnIndexOrThrow(statement, "input");
                        int outputColumn = DBUtil.getColumnIndexOrThrow(statement, "output");
                        int initialDelayColumn = DBUtil.getColumnIndexOrThrow(statement, "initial_delay");
                        int intervalDurationColumn = DBUtil.getColumnIndexOrThrow(statement, "interval_duration");
                        int flexDurationColumn = DBUtil.getColumnIndexOrThrow(statement, "flex_duration");
                        int runAttemptCountColumn = DBUtil.getColumnIndexOrThrow(statement, "run_attempt_count");
                        int backoffPolicyColumn = DBUtil.getColumnIndexOrThrow(statement, "backoff_policy");
                        int backoffDelayDurationColumn = DBUtil.getColumnIndexOrThrow(statement, "backoff_delay_duration");
                        int lastEnqueueTimeColumn = DBUtil.getColumnIndexOrThrow(statement, "last_enqueue_time");
                        int minimumRetentionDurationColumn = DBUtil.getColumnIndexOrThrow(statement, "minimum_retention_duration");
                        int scheduleRequestedAtColumn = DBUtil.getColumnIndexOrThrow(statement, "schedule_requested_at");
                        int runInForegroundColumn = DBUtil.getColumnIndexOrThrow(statement, "run_in_foreground");
                        int outOfQuotaPolicyColumn = DBUtil.getColumnIndexOrThrow(statement, "out_of_quota_policy");
                        int periodCountColumn = DBUtil.getColumnIndexOrThrow(statement, "period_count");
                        int generationColumn = DBUtil.getColumnIndexOrThrow(statement, "generation");
                        int nextScheduleTimeOverrideColumn = DBUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationColumn = DBUtil.getColumnIndexOrThrow(statement, "next_schedule_time_override_generation");
                        int stopReasonColumn = DBUtil.getColumnIndexOrThrow(statement, "stop_reason");
                        int traceTagColumn = DBUtil.getColumnIndexOrThrow(statement, "trace_tag");
                        int backoffOnSystemInterruptionsColumn = DBUtil.getColumnIndexOrThrow(statement, "backoff_on_system_interruptions");
                        int requiredNetworkTypeColumn = DBUtil.getColumnIndexOrThrow(statement, "required_network_type");
                        int requiredNetworkRequestColumn = DBUtil.getColumnIndexOrThrow(statement, "required_network_request");
                        int requiresChargingColumn = DBUtil.getColumnIndexOrThrow(statement, "requires_charging");
                        int requiresDeviceIdleColumn = DBUtil.getColumnIndexOrThrow(statement, "requires_device_idle");
                        int requiresBatteryNotLowColumn = DBUtil.getColumnIndexOrThrow(statement, "requires_battery_not_low");
                        int requiresStorageNotLowColumn = DBUtil.getColumnIndexOrThrow(statement, "requires_storage_not_low");
                        int triggerContentUpdateDelayColumn = DBUtil.getColumnIndexOrThrow(statement, "trigger_content_update_delay");
                        int triggerMaxContentDelayColumn = DBUtil.getColumnIndexOrThrow(statement, "trigger_max_content_delay");
                        int contentUriTriggersColumn = DBUtil.getColumnIndexOrThrow(statement, "content_uri_triggers");
                        // Created before stepping, so a query that matches nothing returns an
                        // empty list, never null.
                        workSpecs = new ArrayList<>();
                        while (statement.step()) {
                            String id = statement.getText(idColumn);
                            // State is stored as an integer and turned back into the enum by
                            // WorkTypeConverters; the other enum columns below are converted the
                            // same way.
                            WorkInfo.State state = WorkTypeConverters.intToState((int) statement.getLong(stateColumn));
                            String workerClassName = statement.getText(workerClassNameColumn);
                            String inputMergerClassName = statement.getText(inputMergerClassNameColumn);
                            // Input and output are stored as serialized blobs and rebuilt into
                            // Data objects row by row.
                            Data input = Data.fromByteArray(statement.getBlob(inputColumn));
                            Data output = Data.fromByteArray(statement.getBlob(outputColumn));
                            long initialDelay = statement.getLong(initialDelayColumn);
                            long intervalDuration = statement.getLong(intervalDurationColumn);
                            long flexDuration = statement.getLong(flexDurationColumn);
                            int runAttemptCount = (int) statement.getLong(runAttemptCountColumn);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) statement.getLong(backoffPolicyColumn));
                            long backoffDelayDuration = statement.getLong(backoffDelayDurationColumn);
                            long lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn);
                            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn);
                            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn);
                            // SQLite has no boolean type; any nonzero integer reads as true, so a
                            // stored 1 gives true and 0 gives false. The same rule applies to the
                            // four requires_ flags below.
                            boolean runInForeground = ((int) statement.getLong(runInForegroundColumn)) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyColumn));
                            int periodCount = (int) statement.getLong(periodCountColumn);
                            int generation = (int) statement.getLong(generationColumn);
                            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn);
                            int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationColumn);
                            int stopReason = (int) statement.getLong(stopReasonColumn);
                            // trace_tag may be NULL, so isNull is checked before reading text; the
                            // preceding text columns are read without that check.
                            String traceTag = statement.isNull(traceTagColumn) ? null : statement.getText(traceTagColumn);
                            // backoff_on_system_interruptions is three-valued: NULL stays null, 0
                            // becomes false and any other integer becomes true, so a stored 2 also
                            // yields true.
                            Integer interruptionsFlag = statement.isNull(backoffOnSystemInterruptionsColumn)
                                    ? null : Integer.valueOf((int) statement.getLong(backoffOnSystemInterruptionsColumn));
                            Boolean backoffOnSystemInterruptions = interruptionsFlag != null
                                    ? Boolean.valueOf(interruptionsFlag.intValue() != 0) : null;
                            NetworkType requiredNetworkType = WorkTypeConverters.intToNetworkType((int) statement.getLong(requiredNetworkTypeColumn));
                            NetworkRequestCompat requiredNetworkRequest = WorkTypeConverters.toNetworkRequest$work_runtime_release(statement.getBlob(requiredNetworkRequestColumn));
                            boolean requiresCharging = ((int) statement.getLong(requiresChargingColumn)) != 0;
                            boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleColumn)) != 0;
                            boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowColumn)) != 0;
                            boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowColumn)) != 0;
                            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn);
                            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn);
                            Set<Constraints.ContentUriTrigger> contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersColumn));
                            // The constraint columns are gathered into one Constraints value
                            // first, because WorkSpec takes them as a single argument.
                            Constraints constraints = new Constraints(requiredNetworkRequest, requiredNetworkType, requiresCharging,
                                    requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay,
                                    triggerMaxContentDelay, contentUriTriggers);
                            // Arguments are positional, so their order must match the WorkSpec
                            // constructor exactly; a swapped pair of longs would still compile.
                            workSpecs.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output,
                                    initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                                    backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                                    runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                                    nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                    } finally {
                        // Runs before the return below and also when a column lookup or conversion
                        // throws, so the statement is released on every path.
                        statement.close();
                    }
                    return workSpecs;
                }
                case 1: {
                    // Case 1: counts subscriptions linked to group queryArgument that have no
                    // feed_last_updated row. The LEFT JOIN with IS NULL keeps only those without a
                    // match, so a group of five with two updated gives 3.
                    SQLiteStatement statement = connection.prepare("\n        SELECT COUNT(*) FROM subscriptions s\n        \n        INNER JOIN feed_group_subscription_join fgs\n        ON s.uid = fgs.subscription_id AND fgs.group_id = ?\n\n        LEFT JOIN feed_last_updated lu\n        ON s.uid = lu.subscription_id \n\n        WHERE lu.last_updated IS NULL\n        ");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        // COUNT(*) returns exactly one row, so this yields a Long, which is 0 when
                        // nothing matches.
                        return (statement.step() && !statement.isNull(0)) ? Long.valueOf(statement.getLong(0)) : null;
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    // Case 2: deletes feed rows of subscription queryArgument whose stream has
                    // type LIVE_STREAM or AUDIO_LIVE_STREAM; no row count is reported.
                    SQLiteStatement statement = connection.prepare("\n        DELETE FROM feed\n        \n        WHERE feed.subscription_id = ?\n\n        AND feed.stream_id IN (\n            SELECT s.uid FROM streams s\n\n            INNER JOIN feed f\n            ON s.uid = f.stream_id\n\n            WHERE s.stream_type = \"LIVE_STREAM\" OR s.stream_type = \"AUDIO_LIVE_STREAM\"\n        )\n        ");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        // A single step runs the DELETE; it produces no rows to read.
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    // Case 3: removes every subscription link of group queryArgument and reports
                    // how many rows went.
                    SQLiteStatement statement = connection.prepare("DELETE FROM feed_group_subscription_join WHERE group_id = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        statement.step();
                        // Read from the connection after the step and before the statement closes;
                        // a group with three links gives 3, an empty group 0.
                        return Integer.valueOf(DBUtil.getTotalChangedRows(connection));
                    } finally {
                        statement.close();
                    }
                }
                case 4: {
                    // Case 4: ids of all subscriptions linked to group queryArgument; the only
                    // selected column sits at position 0.
                    SQLiteStatement statement = connection.prepare("SELECT subscription_id FROM feed_group_subscription_join WHERE group_id = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        // Stays empty, not null, when the group has no links.
                        ArrayList<Long> subscriptionIds = new ArrayList<>();
                        while (statement.step()) {
                            subscriptionIds.add(Long.valueOf(statement.getLong(0)));
                        }
                        return subscriptionIds;
                    } finally {
                        statement.close();
                    }
                }
                case 5: {
                    // Case 5: deletes the feed_group row with this uid and returns the changed-row
                    // count, 0 when no row has that uid.
                    SQLiteStatement statement = connection.prepare("DELETE FROM feed_group WHERE uid = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        statement.step();
                        return Integer.valueOf(DBUtil.getTotalChangedRows(connection));
                    } finally {
                        statement.close();
                    }
                }
                case 6: {
                    // Case 6: the newest history entry for stream queryArgument; ORDER BY
                    // access_date DESC with LIMIT 1 keeps only the latest, and the result is null
                    // when the stream has no history.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM stream_history WHERE stream_id = ? ORDER BY access_date DESC LIMIT 1");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        int streamIdColumn = DBUtil.getColumnIndexOrThrow(statement, "stream_id");
                        int accessDateColumn = DBUtil.getColumnIndexOrThrow(statement, "access_date");
                        int repeatCountColumn = DBUtil.getColumnIndexOrThrow(statement, "repeat_count");
                        StreamHistoryEntity historyEntity = null;
                        if (statement.step()) {
                            long streamId = statement.getLong(streamIdColumn);
                            // access_date is stored as a nullable number and converted to
                            // OffsetDateTime; a NULL column, or a conversion that yields null,
                            // ends in the exception below because the entity needs a date.
                            OffsetDateTime accessDate = Converters.offsetDateTimeFromTimestamp(statement.isNull(accessDateColumn)
                                    ? null : Long.valueOf(statement.getLong(accessDateColumn)));
                            if (accessDate == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
                            }
                            // repeat_count is read as a plain long, so a NULL here would read as 0
                            // rather than fail.
                            long repeatCount = statement.getLong(repeatCountColumn);
                            historyEntity = new StreamHistoryEntity(streamId, accessDate, repeatCount);
                        }
                        return historyEntity;
                    } finally {
                        statement.close();
                    }
                }
                case 7: {
                    // Case 7: removes every history entry of stream queryArgument and returns how
                    // many rows were deleted.
                    SQLiteStatement statement = connection.prepare("DELETE FROM stream_history WHERE stream_id = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        statement.step();
                        return Integer.valueOf(DBUtil.getTotalChangedRows(connection));
                    } finally {
                        statement.close();
                    }
                }
                case 8: {
                    // Case 8: the playlist with this uid, returned as a list that holds one entry
                    // per matching row and stays empty when none exists.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM playlists WHERE uid = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        int uidColumn = DBUtil.getColumnIndexOrThrow(statement, "uid");
                        int nameColumn = DBUtil.getColumnIndexOrThrow(statement, "name");
                        int thumbnailPermanentColumn = DBUtil.getColumnIndexOrThrow(statement, "is_thumbnail_permanent");
                        int thumbnailStreamIdColumn = DBUtil.getColumnIndexOrThrow(statement, "thumbnail_stream_id");
                        int displayIndexColumn = DBUtil.getColumnIndexOrThrow(statement, "display_index");
                        ArrayList<PlaylistEntity> playlists = new ArrayList<>();
                        while (statement.step()) {
                            long uid = statement.getLong(uidColumn);
                            // name may be NULL and is then passed on as null; the flag and the two
                            // long columns are read directly.
                            String name = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
                            boolean thumbnailPermanent = ((int) statement.getLong(thumbnailPermanentColumn)) != 0;
                            long thumbnailStreamId = statement.getLong(thumbnailStreamIdColumn);
                            long displayIndex = statement.getLong(displayIndexColumn);
                            playlists.add(new PlaylistEntity(uid, name, thumbnailPermanent, thumbnailStreamId, displayIndex));
                        }
                        return playlists;
                    } finally {
                        statement.close();
                    }
                }
                case 9: {
                    // Case 9: deletes the playlist with this uid and returns the changed-row
                    // count.
                    SQLiteStatement statement = connection.prepare("DELETE FROM playlists WHERE uid = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        statement.step();
                        return Integer.valueOf(DBUtil.getTotalChangedRows(connection));
                    } finally {
                        statement.close();
                    }
                }
                case 10: {
                    // Case 10: the remote playlist with this uid, or null when no row matches;
                    // only the first row is read.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM remote_playlists WHERE uid = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        int uidColumn = DBUtil.getColumnIndexOrThrow(statement, "uid");
                        int serviceIdColumn = DBUtil.getColumnIndexOrThrow(statement, "service_id");
                        int nameColumn = DBUtil.getColumnIndexOrThrow(statement, "name");
                        int urlColumn = DBUtil.getColumnIndexOrThrow(statement, "url");
                        int thumbnailUrlColumn = DBUtil.getColumnIndexOrThrow(statement, "thumbnail_url");
                        int uploaderColumn = DBUtil.getColumnIndexOrThrow(statement, "uploader");
                        int displayIndexColumn = DBUtil.getColumnIndexOrThrow(statement, "display_index");
                        int streamCountColumn = DBUtil.getColumnIndexOrThrow(statement, "stream_count");
                        PlaylistRemoteEntity remotePlaylist = null;
                        if (statement.step()) {
                            long uid = statement.getLong(uidColumn);
                            int serviceId = (int) statement.getLong(serviceIdColumn);
                            String name = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
                            String url = statement.isNull(urlColumn) ? null : statement.getText(urlColumn);
                            String thumbnailUrl = statement.isNull(thumbnailUrlColumn) ? null : statement.getText(thumbnailUrlColumn);
                            String uploader = statement.isNull(uploaderColumn) ? null : statement.getText(uploaderColumn);
                            long displayIndex = statement.getLong(displayIndexColumn);
                            // stream_count is nullable, so it is kept as a boxed Long rather than
                            // defaulting to 0.
                            Long streamCount = statement.isNull(streamCountColumn) ? null : Long.valueOf(statement.getLong(streamCountColumn));
                            remotePlaylist = new PlaylistRemoteEntity(uid, serviceId, name, url, thumbnailUrl, uploader, displayIndex, streamCount);
                        }
                        return remotePlaylist;
                    } finally {
                        statement.close();
                    }
                }
                case 11: {
                    // Case 11: deletes the remote playlist with this uid and returns the
                    // changed-row count.
                    SQLiteStatement statement = connection.prepare("DELETE FROM remote_playlists WHERE uid = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        statement.step();
                        return Integer.valueOf(DBUtil.getTotalChangedRows(connection));
                    } finally {
                        statement.close();
                    }
                }
                case 12: {
                    // Case 12: returns a stream_id from the streams joined to playlist
                    // queryArgument, or -1 when none match. COUNT makes this an aggregate query,
                    // so it always returns one row and an empty playlist gives -1 instead of no
                    // row.
                    SQLiteStatement statement = connection.prepare("\n        SELECT CASE WHEN COUNT(*) != 0 then stream_id ELSE -1 END\n        FROM streams\n\n        LEFT JOIN playlist_stream_join\n        ON uid = stream_id\n\n        WHERE playlist_id = ? LIMIT 1\n        ");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        // Null only when no row comes back or the value is NULL; an empty playlist
                        // yields -1, not null.
                        return (statement.step() && !statement.isNull(0)) ? Long.valueOf(statement.getLong(0)) : null;
                    } finally {
                        statement.close();
                    }
                }
                case 13: {
                    // Case 13: removes every stream entry of playlist queryArgument; the caller
                    // gets Unit, not a count.
                    SQLiteStatement statement = connection.prepare("DELETE FROM playlist_stream_join WHERE playlist_id = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        statement.step();
                        return Unit.INSTANCE;
                    } finally {
                        statement.close();
                    }
                }
                case 14: {
                    // Case 14: the highest join_index in playlist queryArgument. COALESCE turns
                    // the NULL that MAX gives for no rows into -1, so indexes 0, 1 and 2 give 2
                    // and an empty playlist gives -1.
                    SQLiteStatement statement = connection.prepare("SELECT COALESCE(MAX(join_index), -1) FROM playlist_stream_join WHERE playlist_id = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        // The long is narrowed to int, so an index beyond the int range would
                        // wrap.
                        return (statement.step() && !statement.isNull(0)) ? Integer.valueOf((int) statement.getLong(0)) : null;
                    } finally {
                        statement.close();
                    }
                }
                case 15: {
                    // Case 15: the saved playback states for stream queryArgument as a list; it is
                    // empty when the stream has no saved state.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM stream_state WHERE stream_id = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        int streamIdColumn = DBUtil.getColumnIndexOrThrow(statement, "stream_id");
                        int progressTimeColumn = DBUtil.getColumnIndexOrThrow(statement, "progress_time");
                        ArrayList<StreamStateEntity> streamStates = new ArrayList<>();
                        while (statement.step()) {
                            long streamId = statement.getLong(streamIdColumn);
                            long progressTime = statement.getLong(progressTimeColumn);
                            streamStates.add(new StreamStateEntity(streamId, progressTime));
                        }
                        return streamStates;
                    } finally {
                        statement.close();
                    }
                }
                case 16: {
                    // Case 16: deletes the saved state of stream queryArgument and returns the
                    // changed-row count.
                    SQLiteStatement statement = connection.prepare("DELETE FROM stream_state WHERE stream_id = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        statement.step();
                        return Integer.valueOf(DBUtil.getTotalChangedRows(connection));
                    } finally {
                        statement.close();
                    }
                }
                case 17: {
                    // Case 17: the subscription with this uid; exactly one row is expected, so a
                    // missing subscription ends in the exception below.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM subscriptions WHERE uid = ?");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        int uidColumn = DBUtil.getColumnIndexOrThrow(statement, "uid");
                        int serviceIdColumn = DBUtil.getColumnIndexOrThrow(statement, "service_id");
                        int urlColumn = DBUtil.getColumnIndexOrThrow(statement, "url");
                        int nameColumn = DBUtil.getColumnIndexOrThrow(statement, "name");
                        int avatarUrlColumn = DBUtil.getColumnIndexOrThrow(statement, "avatar_url");
                        int subscriberCountColumn = DBUtil.getColumnIndexOrThrow(statement, "subscriber_count");
                        int descriptionColumn = DBUtil.getColumnIndexOrThrow(statement, "description");
                        int notificationModeColumn = DBUtil.getColumnIndexOrThrow(statement, "notification_mode");
                        if (statement.step()) {
                            long uid = statement.getLong(uidColumn);
                            int serviceId = (int) statement.getLong(serviceIdColumn);
                            String url = statement.isNull(urlColumn) ? null : statement.getText(urlColumn);
                            String name = statement.isNull(nameColumn) ? null : statement.getText(nameColumn);
                            String avatarUrl = statement.isNull(avatarUrlColumn) ? null : statement.getText(avatarUrlColumn);
                            Long subscriberCount = statement.isNull(subscriberCountColumn) ? null : Long.valueOf(statement.getLong(subscriberCountColumn));
                            String description = statement.isNull(descriptionColumn) ? null : statement.getText(descriptionColumn);
                            // notification_mode is read without a NULL check, so a NULL would
                            // arrive as 0.
                            return new SubscriptionEntity(uid, serviceId, url, name, avatarUrl, subscriberCount, description, (int) statement.getLong(notificationModeColumn));
                        }
                        // Thrown inside the try, so the finally still closes the statement, and
                        // the catch passes this exception on as is.
                        throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'org.schabi.newpipe.database.subscription.SubscriptionEntity'.");
                    } finally {
                        statement.close();
                    }
                }
                default: {
                    // Default: subscriptions that belong to no group at all, or to group
                    // queryArgument, ordered by name without regard to case. One in groups 4 and 7
                    // appears for argument 4 but not for argument 9. The outer SELECT names its
                    // columns, so positions 0 to 7 are fixed and read by index.
                    SQLiteStatement statement = connection.prepare("SELECT `uid`, `service_id`, `url`, `name`, `avatar_url`, `subscriber_count`, `description`, `notification_mode` FROM (\n        SELECT * FROM subscriptions s\n\n        LEFT JOIN feed_group_subscription_join fgs\n        ON s.uid = fgs.subscription_id\n\n        WHERE (fgs.subscription_id IS NULL OR fgs.group_id = ?)\n\n        ORDER BY name COLLATE NOCASE ASC\n        )");
                    try {
                        statement.bindLong(1, this.queryArgument);
                        // Stays empty, not null, when no subscription qualifies.
                        ArrayList<SubscriptionEntity> subscriptions = new ArrayList<>();
                        while (statement.step()) {
                            long uid = statement.getLong(0);
                            int serviceId = (int) statement.getLong(1);
                            String url = statement.isNull(2) ? null : statement.getText(2);
                            String name = statement.isNull(3) ? null : statement.getText(3);
                            String avatarUrl = statement.isNull(4) ? null : statement.getText(4);
                            Long subscriberCount = statement.isNull(5) ? null : Long.valueOf(statement.getLong(5));
                            String description = statement.isNull(6) ? null : statement.getText(6);
                            // Position 7 is notification_mode, matching the order of the outer
                            // SELECT list.
                            subscriptions.add(new SubscriptionEntity(uid, serviceId, url, name, avatarUrl, subscriberCount, description, (int) statement.getLong(7)));
                        }
                        return subscriptions;
                    } finally {
                        statement.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns; writing throw before the call lets invoke end here
            // without a return statement.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check happens and the original throwable
        // propagates with its own type and stack trace. T is inferred as an unchecked type at the
        // call site, so invoke needs no throws clause.
        throw (T) thrown;
    }
}
