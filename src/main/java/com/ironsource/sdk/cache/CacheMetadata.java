/*
 * Reads and writes the whole cache index as one UTF-8 JSON object. Each save overwrites the file
 * with the full object, so callers load, change an entry, then save all of it back.
 */
package com.ironsource.sdk.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cache's entries, kept as one JSON object in a file.
 */
public class CacheMetadata {

    public final File file;

    public CacheMetadata(File file) {
        this.file = file;
    }

    /**
     * The stored entries, or an empty object when none are stored.
     */
    public JSONObject load() throws IOException, JSONException {
        // A missing file counts as an empty index, so the first save creates the file.
        if (!file.exists()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public void save(JSONObject entries) throws IOException {
        Files.write(file.toPath(), entries.toString().getBytes(StandardCharsets.UTF_8));
    }
}
