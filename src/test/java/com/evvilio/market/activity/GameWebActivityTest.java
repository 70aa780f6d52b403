/*
 * Drives the game flow from the main page. A chnlAdv call labelled game_h5 with a userId starts
 * GameWebActivity, and the test then calls the game's JavaScript interface, registered as android,
 * the way the game page would. Login and rewarded-video results go back to the page as evaluated
 * scripts. Each script calls window.loginRet or window.showVideoRet only if the page defines it.
 * Ad calls put views on the screen, and the test waits for their labels to appear before it
 * asserts anything.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** chnlAdv game_h5 opens the game page; its JS interface android. */
public class GameWebActivityTest extends AppTestBase {

    @Test
    public void gamePageLoginAndRewardedVideo() {
        MainPage page = new MainPage();
        // The userId from this call is what gameLogin later hands back to the page.
        page.call("chnlAdv", "{\"label\":\"game_h5\",\"userId\":\"u-7\"}");
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        // Intent extras carry the game's URL and display name, and the WebView loads exactly that
        // URL.
        assertEquals("https://game.example/h5/index.html", intent.getStringExtra("toUrl"));
        assertEquals("小游戏", intent.getStringExtra("gameName"));
        GameWebActivity game = Robolectric.buildActivity(GameWebActivity.class, intent).setup().get();
        WebView web = game.findViewById(R.id.game_web_view);
        assertEquals("https://game.example/h5/index.html", shadowOf(web).getLastLoadedUrl());
        GameWebActivity.WebAppInterface js = (GameWebActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("android");

        js.gameLogin();
        // gameLogin's script is evaluated on the main looper, so the looper must be drained before
        // the script can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("if(window.loginRet) {window.loginRet(\"u-7\");}", shadowOf(web).getLastEvaluatedJavascript());

        js.showVideo("order-1");
        View content = game.findViewById(android.R.id.content);
        // The ad loads off the main thread; await keeps the looper moving until the ad's view
        // shows up.
        await(() -> MainPage.find(content, "AD 947000007") != null);
        // Looper time is moved past three seconds before the close control is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        MainPage.find(content, "关闭").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A finished video reports 1 together with the order id that was passed to showVideo.
        assertEquals("if(window.showVideoRet) {window.showVideoRet(1, \"order-1\");}", shadowOf(web).getLastEvaluatedJavascript());
    }

    /** The game's banner, native and interstitial ads, and a game_h5 call without userId. */
    @Test
    public void gameAdsAndMissingUserId() {
        MainPage page = new MainPage();
        page.call("chnlAdv", "{\"label\":\"game_h5\"}");
        // Without a userId, no game screen is started.
        assertNull(shadowOf(page.activity).getNextStartedActivity());
        page.call("chnlAdv", "{\"label\":\"game_h5\",\"userId\":\"u-8\"}");
        GameWebActivity game = Robolectric.buildActivity(GameWebActivity.class, shadowOf(page.activity).getNextStartedActivity()).setup().get();
        WebView web = game.findViewById(R.id.game_web_view);
        GameWebActivity.WebAppInterface js = (GameWebActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("android");
        View banner = game.findViewById(R.id.fl_banner_ad);
        // The banner frame starts hidden and becomes visible only once an ad is shown in it.
        assertEquals(View.GONE, banner.getVisibility());

        js.showBanner(40);
        // Banner and native ads share this frame, and each hide call returns it to GONE.
        await(() -> MainPage.find(banner, "AD 947000002") != null && banner.getVisibility() == View.VISIBLE);
        js.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());

        js.showNative(40);
        await(() -> MainPage.find(banner, "AD 947000005") != null && banner.getVisibility() == View.VISIBLE);
        js.hideNative();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());

        js.showInter();
        View content = game.findViewById(android.R.id.content);
        await(() -> MainPage.find(content, "AD 947000004") != null);
        // An interstitial shows a skip control at once, without the clock being advanced.
        assertNotNull(MainPage.find(content, "跳过"));
    }
}
