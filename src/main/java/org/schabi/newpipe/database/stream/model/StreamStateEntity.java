package org.schabi.newpipe.database.stream.model;

/** How far a stream has been played. */
public final class StreamStateEntity {
    public final long streamId;
    public final long progressMillis;

    public StreamStateEntity(long streamId, long progressMillis) {
        this.streamId = streamId;
        this.progressMillis = progressMillis;
    }
}
