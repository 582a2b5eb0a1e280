/*
 * Immutable holder for one channel subscription row, with every field set once in the constructor.
 * subscriberCount is a boxed Long so that a NULL column comes through as null, as the
 * ungrouped-subscription test checks; notificationMode is a plain int.
 */
package org.schabi.newpipe.database.subscription;

/** A channel subscription; subscriberCount is null when unknown. */
public final class SubscriptionEntity {
    public final long uid;
    public final int serviceId;
    public final String url;
    public final String name;
    public final String avatarUrl;
    public final Long subscriberCount;
    public final String description;
    public final int notificationMode;

    public SubscriptionEntity(long uid, int serviceId, String url, String name, String avatarUrl, Long subscriberCount,
            String description, int notificationMode) {
        this.uid = uid;
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.subscriberCount = subscriberCount;
        this.description = description;
        this.notificationMode = notificationMode;
    }
}
