/*
 * Immutable row of the playlists table. The tests read these fields in table order: uid, name, the
 * thumbnail-permanent flag (decoded from an integer column), the stream used as thumbnail, and the
 * display position.
 */
package org.schabi.newpipe.database.playlist.model;

/** A local playlist. */
public final class PlaylistEntity {
    public final long uid;
    public final String name;
    public final boolean isThumbnailPermanent;
    public final long thumbnailStreamId;
    public final long displayIndex;

    public PlaylistEntity(long uid, String name, boolean isThumbnailPermanent, long thumbnailStreamId, long displayIndex) {
        this.uid = uid;
        this.name = name;
        this.isThumbnailPermanent = isThumbnailPermanent;
        this.thumbnailStreamId = thumbnailStreamId;
        this.displayIndex = displayIndex;
    }
}
