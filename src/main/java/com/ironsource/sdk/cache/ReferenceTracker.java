/*
 * Wraps one CacheMetadata and holds no other state or logic.
 */
package com.ironsource.sdk.cache;

/**
 * Tracks when cached files were last referenced, in its metadata.
 */
public class ReferenceTracker {

    public final CacheMetadata metadata;

    public ReferenceTracker(CacheMetadata metadata) {
        this.metadata = metadata;
    }
}
