/*
 * Plain File subclass with no extra state, so File paths and equality apply unchanged.
 */
package com.ironsource.sdk.cache;

import java.io.File;

/**
 * A file in the cache; getName() is its file name.
 */
public class CacheFile extends File {

    public CacheFile(String path) {
        super(path);
    }
}
