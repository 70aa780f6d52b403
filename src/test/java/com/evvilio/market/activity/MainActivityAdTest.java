/*
 * Drives MainActivity's chnlAdv handler from the page with each ad label and checks where each ad
 * appears. Native and banner ads go in the ad_container frame; interstitial and rewarded-video ads
 * go over the whole content view. Results reach the page as callbacks, which the tests read
 * through MainPage.last and count with MainPage.count. Ads load asynchronously, so the tests wait
 * for the ad's text to appear before acting on it.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;

import org.junit.Test;

import java.time.Duration;

/** chnlAdv ads over the ad stand-in with the BA024 ad ids, and chnlAdvClose. */
public class MainActivityAdTest extends AppTestBase {

    /**
     * Moves only looper time; no real waiting happens.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void nativeBannerAndRewardedAds() {
        MainPage page = new MainPage();
        FrameLayout container = page.activity.findViewById(R.id.ad_container);
        // The style object gives the native ad's size and position on the page.
        page.call("chnlAdv", "{\"label\":\"gm_native\",\"style\":{\"w\":320,\"h\":150,\"x\":0,\"y\":100}}");
        // The native ad reports success through its own gm_native_view callback, with result "1".
        await(() -> "{\"result\":\"1\"}".equals(page.last("gm_native_view")));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(MainPage.find(container, "AD 947000005"));
        // chnlAdvClose both hides the container and removes its children.
        page.call("chnlAdvClose", null);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        int replies = page.count("chnlAdv");
        page.call("chnlAdv", "{\"label\":\"gm_banner\"}");
        // A banner call gets exactly one immediate chnlAdv reply, "success", before the ad itself
        // has loaded.
        assertEquals(replies + 1, page.count("chnlAdv"));
        assertEquals("success", page.last("chnlAdv"));
        await(() -> MainPage.find(container, "AD 947000002") != null && container.getVisibility() == View.VISIBLE);

        View content = page.activity.findViewById(android.R.id.content);
        page.call("chnlAdv", "{\"label\":\"gm_jlvideo\"}");
        await(() -> MainPage.find(content, "AD 947000007") != null);
        // Looper time passes three seconds before the close control is tapped.
        idle(3100);
        MainPage.find(content, "关闭").performClick();
        // Closing a finished rewarded video reports ret 1 and removes the ad view.
        assertEquals("{\"ret\":1}", page.last("chnlAdvRes"));
        assertNull(MainPage.find(content, "AD 947000007"));
    }

    /** Interstitials, a skipped rewarded video (ret 0), native without style, a label with no ad id. */
    @Test
    public void interstitialSkipAndIgnoredCalls() {
        MainPage page = new MainPage();
        View content = page.activity.findViewById(android.R.id.content);
        FrameLayout container = page.activity.findViewById(R.id.ad_container);
        page.call("chnlAdv", "{\"label\":\"gm_inter_half\"}");
        assertEquals("success", page.last("chnlAdv"));
        await(() -> MainPage.find(content, "AD 947000004") != null);
        idle(3100);
        MainPage.find(content, "关闭").performClick();
        assertNull(MainPage.find(content, "AD 947000004"));

        page.call("chnlAdv", "{\"label\":\"gm_jlvideo\"}");
        await(() -> MainPage.find(content, "AD 947000007") != null);
        // Skipping reports ret 0 instead.
        MainPage.find(content, "跳过").performClick();
        assertEquals("{\"ret\":0}", page.last("chnlAdvRes"));

        int replies = page.count("chnlAdv");
        page.call("chnlAdv", "{\"label\":\"gm_native_big\"}");
        page.call("chnlAdv", "{\"label\":\"gm_other\"}");
        page.call("chnlAdv", "{\"style\":{}}");
        // Half a second later, none of these three calls has produced a reply, a native callback
        // or a child view: gm_native_big without a style, a label with no ad id, and a call with
        // no label.
        idle(500);
        assertEquals(replies, page.count("chnlAdv"));
        assertNull(page.last("gm_native_view"));
        assertEquals(0, container.getChildCount());
    }
}
