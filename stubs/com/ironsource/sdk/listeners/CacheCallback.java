/*
 * Stand-in for the ironSource SDK's cache callback: told when a file is cached or fails.
 */
package com.ironsource.sdk.listeners;

import com.ironsource.sdk.cache.CacheFile;
import com.ironsource.sdk.data.CallbackError;

public interface CacheCallback {

    void onSuccess(CacheFile cacheFile);

    void onError(CacheFile cacheFile, CallbackError error);
}
