/*
 * Immutable holder for one saved remote playlist row, with every field set once in the
 * constructor. streamCount is a boxed Long so that a NULL column can arrive as null, as
 * PlaylistQueriesTest checks; displayIndex is a plain long.
 */
package org.schabi.newpipe.database.playlist.model;

/** A remote playlist saved from a service; streamCount is null when unknown. */
public final class PlaylistRemoteEntity {
    public final long uid;
    public final int serviceId;
    public final String name;
    public final String url;
    public final String thumbnailUrl;
    public final String uploader;
    public final long displayIndex;
    public final Long streamCount;

    public PlaylistRemoteEntity(long uid, int serviceId, String name, String url, String thumbnailUrl, String uploader,
            long displayIndex, Long streamCount) {
        this.uid = uid;
        this.serviceId = serviceId;
        this.name = name;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.uploader = uploader;
        this.displayIndex = displayIndex;
        this.streamCount = streamCount;
    }
}
