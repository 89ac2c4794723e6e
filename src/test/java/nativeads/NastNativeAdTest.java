/*
 * Feeds NastNativeAd.load a map of mediation params and checks the outcome through a recording
 * callback. The outcome is either one adapter whose fields mirror the params or one failure
 * reason. bid() builds a complete param set that each test copies and then edits.
 */
package nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.bidmachine.nativead.NativeNetworkAdapter;
import io.bidmachine.unified.UnifiedMediationParams;
import io.bidmachine.unified.UnifiedNativeAdCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NastNativeAdTest {

    private final List<NativeNetworkAdapter> loaded = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    private final UnifiedNativeAdCallback callback = new UnifiedNativeAdCallback() {
        @Override
        public void onAdLoaded(NativeNetworkAdapter ad) {
            loaded.add(ad);
        }

        @Override
        public void onAdLoadFailed(String reason) {
            failed.add(reason);
        }
    };

    /**
     * Builds a fresh map on each call, so removals in one test never reach another.
     */
    private static Map<String, Object> bid() {
        final Map<String, Object> values = new HashMap<>();
        values.put("title", "Title");
        values.put("description", "Text");
        values.put("callToAction", "Install");
        values.put("rating", 4.5);
        values.put("iconUrl", "https://ads.test/icon.png");
        values.put("imageUrl", "https://ads.test/image.png");
        values.put("clickUrl", "https://ads.test/click");
        return values;
    }

    private NativeNetworkAdapter load(Map<String, Object> values) throws Throwable {
        // The null arguments show that load needs only the callback and the params in these cases.
        new NastNativeAd().load(null, callback, null, new UnifiedMediationParams(values));
        // Returns the newest adapter, or null when the load failed, so callers can chain on it.
        return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1);
    }

    @Test
    public void validParamsLoadAnAdWithTheirAssets() throws Throwable {
        final NativeNetworkAdapter ad = load(bid());
        assertEquals(1, loaded.size());
        assertEquals("Title", ad.title);
        assertEquals("Text", ad.description);
        assertEquals("Install", ad.callToAction);
        // The double 4.5 must arrive as a float rating.
        assertEquals(4.5f, ad.rating, 0f);
        assertEquals("https://ads.test/icon.png", ad.icon.url);
        assertEquals("https://ads.test/image.png", ad.mainImage.url);
        assertEquals("https://ads.test/click", ad.clickUrl);
        // The network does not load the assets, and without video params hasVideo is false.
        assertFalse(ad.networkControlLoadingAssets);
        assertFalse(ad.hasVideo());
    }

    @Test
    public void videoMarkupOrUrlMeansVideo() throws Throwable {
        final Map<String, Object> values = bid();
        // Either video markup or a video URL alone is enough; the markup is removed before the
        // second load to prove this.
        values.put("videoAdm", "<VAST/>");
        assertTrue(load(values).hasVideo());
        values.remove("videoAdm");
        values.put("videoUrl", "https://ads.test/video.mp4");
        assertTrue(load(values).hasVideo());
    }

    @Test
    public void missingAssetLoadsNothing() throws Throwable {
        final Map<String, Object> values = bid();
        // Dropping one required asset must fail the load with exactly one reason and no adapter.
        values.remove("title");
        load(values);
        assertTrue(loaded.isEmpty());
        assertEquals(1, failed.size());
    }
}
