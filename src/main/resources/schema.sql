-- The tables that DatabaseQueryFunction reads and writes, with the columns that its queries use.

CREATE TABLE workspec (
    id TEXT PRIMARY KEY,
    state INTEGER,
    worker_class_name TEXT,
    input_merger_class_name TEXT,
    input BLOB,
    output BLOB,
    initial_delay INTEGER,
    interval_duration INTEGER,
    flex_duration INTEGER,
    run_attempt_count INTEGER,
    backoff_policy INTEGER,
    backoff_delay_duration INTEGER,
    last_enqueue_time INTEGER,
    minimum_retention_duration INTEGER,
    schedule_requested_at INTEGER,
    run_in_foreground INTEGER,
    out_of_quota_policy INTEGER,
    period_count INTEGER,
    generation INTEGER,
    next_schedule_time_override INTEGER,
    next_schedule_time_override_generation INTEGER,
    stop_reason INTEGER,
    trace_tag TEXT,
    backoff_on_system_interruptions INTEGER,
    required_network_type INTEGER,
    required_network_request BLOB,
    requires_charging INTEGER,
    requires_device_idle INTEGER,
    requires_battery_not_low INTEGER,
    requires_storage_not_low INTEGER,
    trigger_content_update_delay INTEGER,
    trigger_max_content_delay INTEGER,
    content_uri_triggers BLOB
);

CREATE TABLE subscriptions (
    uid INTEGER PRIMARY KEY,
    service_id INTEGER,
    url TEXT,
    name TEXT,
    avatar_url TEXT,
    subscriber_count INTEGER,
    description TEXT,
    notification_mode INTEGER
);

CREATE TABLE feed_group (
    uid INTEGER PRIMARY KEY
);

CREATE TABLE feed_group_subscription_join (
    group_id INTEGER,
    subscription_id INTEGER,
    PRIMARY KEY (group_id, subscription_id)
);

CREATE TABLE feed_last_updated (
    subscription_id INTEGER PRIMARY KEY,
    last_updated INTEGER
);

CREATE TABLE feed (
    stream_id INTEGER,
    subscription_id INTEGER,
    PRIMARY KEY (stream_id, subscription_id)
);

CREATE TABLE streams (
    uid INTEGER PRIMARY KEY,
    stream_type TEXT
);

CREATE TABLE stream_history (
    stream_id INTEGER,
    access_date INTEGER,
    repeat_count INTEGER,
    PRIMARY KEY (stream_id, access_date)
);

CREATE TABLE stream_state (
    stream_id INTEGER PRIMARY KEY,
    progress_time INTEGER
);

CREATE TABLE playlists (
    uid INTEGER PRIMARY KEY,
    name TEXT,
    is_thumbnail_permanent INTEGER,
    thumbnail_stream_id INTEGER,
    display_index INTEGER
);

CREATE TABLE remote_playlists (
    uid INTEGER PRIMARY KEY,
    service_id INTEGER,
    name TEXT,
    url TEXT,
    thumbnail_url TEXT,
    uploader TEXT,
    display_index INTEGER,
    stream_count INTEGER
);

CREATE TABLE playlist_stream_join (
    playlist_id INTEGER,
    stream_id INTEGER,
    join_index INTEGER,
    PRIMARY KEY (playlist_id, join_index)
);
