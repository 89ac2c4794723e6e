/*
 * Checks LastReferenceUpdater as a CacheCallback wrapper. It forwards each callback to a parent
 * and, on success, updates that file's lastReferencedTime in the metadata file. The parent records
 * what it was told, in order, and can be made to throw, which tests the order of forwarding and
 * storing.
 */
package com.ironsource.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ironsource.sdk.data.CallbackError;
import com.ironsource.sdk.listeners.CacheCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LastReferenceUpdaterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Holds both files and errors, so a single list shows the order of the calls.
     */
    private final List<Object> told = new ArrayList<>();
    private boolean parentThrows;

    private final CacheCallback parent = new CacheCallback() {
        @Override
        public void onSuccess(CacheFile cacheFile) {
            told.add(cacheFile);
            if (parentThrows) {
                throw new IllegalStateException("parent failed");
            }
        }

        @Override
        public void onError(CacheFile cacheFile, CallbackError error) {
            told.add(error);
        }
    };

    @Test
    public void successTellsParentThenRecordsReferenceTime() throws Exception {
        final CacheMetadata metadata = new CacheMetadata(new File(folder.getRoot(), "metadata.json"));
        // Stores two entries so the test can prove that only the named file's entry changes.
        metadata.save(new JSONObject("{\"a.mp4\": {\"lastReferencedTime\": 1}, \"b.mp4\": {\"lastReferencedTime\": 2}}"));
        // The entry key is the file name from getName(), not the full path.
        final CacheFile file = new CacheFile(folder.getRoot() + "/a.mp4");
        final long before = System.currentTimeMillis();
        new LastReferenceUpdater(new ReferenceTracker(metadata), parent).onSuccess(file);
        assertEquals(1, told.size());
        assertSame(file, told.get(0));
        final JSONObject entries = metadata.load();
        assertTrue(entries.getJSONObject("a.mp4").getLong("lastReferencedTime") >= before);
        // The entry must still have a single key, so the time is replaced rather than fields being
        // added.
        assertEquals(1, entries.getJSONObject("a.mp4").length());
        assertEquals(2, entries.getJSONObject("b.mp4").getLong("lastReferencedTime"));
    }

    @Test
    public void parentFailureStoresNothingAndErrorsGoToParent() {
        final File stored = new File(folder.getRoot(), "metadata.json");
        final LastReferenceUpdater updater = new LastReferenceUpdater(new ReferenceTracker(new CacheMetadata(stored)), parent);
        // The parent throws after recording, so the exception must surface before any metadata is
        // written.
        parentThrows = true;
        try {
            updater.onSuccess(new CacheFile("a.mp4"));
            fail();
        } catch (IllegalStateException expected) {
            // No file exists, so storing happens after the parent call and not before it.
            assertFalse(stored.exists());
        }
        final CallbackError error = new CallbackError(1, "no space");
        updater.onError(new CacheFile("a.mp4"), error);
        assertSame(error, told.get(1));
    }
}
