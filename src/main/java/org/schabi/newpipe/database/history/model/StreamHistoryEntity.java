package org.schabi.newpipe.database.history.model;

import java.time.OffsetDateTime;

/** One access to a stream: when it was played and how often it was repeated. */
public final class StreamHistoryEntity {
    public final long streamId;
    public final OffsetDateTime accessDate;
    public final long repeatCount;

    public StreamHistoryEntity(long streamId, OffsetDateTime accessDate, long repeatCount) {
        this.streamId = streamId;
        this.accessDate = accessDate;
        this.repeatCount = repeatCount;
    }
}
