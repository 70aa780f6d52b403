/*
 * Tests OtherWebActivity: the otherWebView handler that opens it, and its redirect handler handing
 * a URL back to the main page. It also covers its title bar, back and close buttons, its WebRTC
 * permission request and the shared file input checks from MainActivityTest. Most tests build the
 * activity straight from an intent carrying toUrl and hideTitle. The redirect test instead uses
 * the intent the main page started, so the result goes back to that caller.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The other web page and its redirect, and the file input on the other page. */
public class OtherWebActivityTest extends AppTestBase {
    private static final String URL = "http://127.0.0.1:8765/other.htm";

    private static OtherWebActivity open(Intent intent) {
        return Robolectric.buildActivity(OtherWebActivity.class, intent).setup().get();
    }

    private static Intent intent(boolean hideTitle) {
        return new Intent(RuntimeEnvironment.getApplication(), OtherWebActivity.class)
                .putExtra("toUrl", URL).putExtra("hideTitle", hideTitle);
    }

    @Test
    public void otherWebViewOpensPageWhoseRedirectReachesMainPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView mainWeb = main.findViewById(R.id.main_web_view);
        finishPage(mainWeb);
        // otherWebView with a JSON url starts OtherWebActivity, which loads that url with the
        // header shown.
        callNative(mainWeb, "otherWebView", "{\"url\":\"" + URL + "\"}");
        Intent intent = shadowOf(main).getNextStartedActivity();
        OtherWebActivity other = open(intent);
        WebView web = other.findViewById(R.id.other_web_view);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, other.findViewById(R.id.header_layout).getVisibility());
        finishPage(web);
        // redirect with a url finishes the page, and its result carries the url.
        callNative(web, "redirect", "{\"url\":\"http://127.0.0.1:8765/next.htm\"}");
        assertTrue(other.isFinishing());
        // Robolectric does not pass a finished activity's result on, so the result is handed to
        // the main activity by hand; the main page then gets the url as a redirect message.
        shadowOf(main).receiveResult(intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        assertEquals("http://127.0.0.1:8765/next.htm", lastCallback(mainWeb, "redirect"));
    }

    @Test
    public void titleBarFollowsPageAndBackGoesBackThenCloses() throws Exception {
        assertEquals(View.GONE, open(intent(true)).findViewById(R.id.header_layout).getVisibility());
        OtherWebActivity other = open(intent(false));
        WebView web = other.findViewById(R.id.other_web_view);
        finishPage(web);
        // redirect without a url leaves the page open.
        callNative(web, "redirect", "{}");
        assertFalse(other.isFinishing());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Shop");
        assertEquals("Shop", ((TextView) other.findViewById(R.id.nav_title)).getText().toString());
        // The close icon is updated when a title arrives: invisible while the WebView can't go
        // back, visible once it can.
        assertEquals(View.INVISIBLE, other.findViewById(R.id.iv_close).getVisibility());
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Cart");
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_close).getVisibility());
        // Back goes back in the page while it can, and finishes the activity once it can't.
        other.findViewById(R.id.iv_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(other.isFinishing());
        shadowOf(web).setCanGoBack(false);
        other.findViewById(R.id.iv_back).performClick();
        assertTrue(other.isFinishing());
        OtherWebActivity closed = open(intent(false));
        // Close finishes the activity at once, whatever the page history.
        closed.findViewById(R.id.iv_close).performClick();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void fileInputCameraGalleryAndCancel() throws Exception {
        OtherWebActivity other = open(intent(false));
        MainActivityTest.fileInputAnswersCameraGalleryAndCancel(other, other.findViewById(R.id.other_web_view));
    }

    @Test
    public void fileInputWithSelectedPhotosOnly() {
        OtherWebActivity other = open(intent(false));
        // 89105 and 89103 are the other page's request codes, used where the main page uses 99105
        // and 99103.
        MainActivityTest.fileInputWithSelectedPhotosOpensGallery(other, other.findViewById(R.id.other_web_view), 89105);
    }

    /** The page asks for microphone and camera while only the microphone is allowed. */
    @Test
    public void webRtcAsksForTheMissingCameraBeforeGranting() {
        OtherWebActivity other = open(intent(false));
        WebView web = other.findViewById(R.id.other_web_view);
        // Only RECORD_AUDIO is granted while the page asks for audio and video capture, so the
        // activity must ask the system for the camera first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String[] resources = {PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        // A one-slot array lets the anonymous request hand back what was granted.
        String[][] granted = new String[1][];
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(URL); }
            @Override public String[] getResources() { return resources; }
            @Override public void grant(String[] given) { granted[0] = given; }
            @Override public void deny() { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is granted while the camera request is pending, and only the missing CAMERA
        // permission is asked for.
        assertNull(granted[0]);
        ShadowActivity.PermissionsRequest asked = shadowOf(other).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 0 is PackageManager.PERMISSION_GRANTED; with the camera allowed, the page gets every
        // resource it asked for.
        other.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        assertArrayEquals(resources, granted[0]);
    }

    @Test
    public void fileInputDeniedAnswersNull() {
        OtherWebActivity other = open(intent(false));
        MainActivityTest.fileInputDenialAnswersNull(other, other.findViewById(R.id.other_web_view), 89103);
    }
}
