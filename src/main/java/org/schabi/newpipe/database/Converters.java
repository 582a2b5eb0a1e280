package org.schabi.newpipe.database;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/** Converts the values that the database stores into the types that the entities hold. */
public final class Converters {
    private Converters() {
    }

    /** Epoch milliseconds to a date and time at UTC; null stays null. */
    public static OffsetDateTime offsetDateTimeFromTimestamp(Long timestamp) {
        return timestamp == null ? null : OffsetDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneOffset.UTC);
    }
}
