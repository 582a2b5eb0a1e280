package org.schabi.newpipe.database.history.dao;

/** The stream history DAO; DatabaseQueryFunction takes it only to select the history lookup. */
public class StreamHistoryDAO_Impl {
}
