/*
 * Wraps another cache callback and forwards each result to it. On success it also stores the
 * current time as the file's lastReferencedTime in the tracker's shared metadata, and only prints
 * any failure while doing so.
 */
package com.ironsource.sdk.cache;

import com.ironsource.sdk.data.CallbackError;
import com.ironsource.sdk.listeners.CacheCallback;
import org.json.JSONObject;

public final class LastReferenceUpdater implements CacheCallback {

    public ReferenceTracker owner;
    public CacheCallback parent;

    public LastReferenceUpdater(ReferenceTracker owner, CacheCallback parent) {
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public final void onSuccess(final CacheFile cacheFile) {
        // Forwarded before the metadata write, so the wrapped callback runs even if recording
        // fails.
        parent.onSuccess(cacheFile);

        try {
            JSONObject record = new JSONObject() {
                {
                    this.put("lastReferencedTime", System.currentTimeMillis());
                }
            };
            CacheMetadata metadata = owner.metadata;
            String name = cacheFile.getName();
            // Read, update and write back the stored entries as one step
            synchronized (metadata) {
                JSONObject entries = metadata.load();
                // Overwrites any earlier record under the same name, keeping only the latest time.
                entries.put(name, record);
                metadata.save(entries);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onError(CacheFile cacheFile, CallbackError cacheError) {
        // No reference time is recorded on errors.
        parent.onError(cacheFile, cacheError);
    }
}
