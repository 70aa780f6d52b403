/*
 * Exercises the appShare bridge call end to end. Each test opens the web view of MainActivity,
 * sends JSON to appShare, and rebuilds the SendMessageToWX.Req from the extras of the Intent the
 * WeChat SDK starts. The type field picks a web page, text or image message, and scene picks
 * session or timeline. WeChat counts as present only after installWeChat registers a package
 * carrying the signature the SDK checks. The static share instance is cleared before every test,
 * so no test reuses an earlier one's object.
 */
package com.evvilio.market.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.activity.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** appShare builds the WeChat request and the WeChat SDK sends it to WeChat. */
public class WXShareUtilsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private WebView web;

    @Before
    public void openWithFreshShareUtils() throws Exception {
        // mShareUtils is a static field, so nulling it through reflection keeps an instance built
        // in an earlier test from being reused.
        Field instance = WXShareUtils.class.getDeclaredField("mShareUtils");
        instance.setAccessible(true);
        instance.set(null, null);
        web = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_web_view);
        finishPage(web);
    }

    /** WeChat as the SDK recognises it: its package with the signature the SDK checks. */
    private void installWeChat() throws Exception {
        // The expected signature is read from the SDK's own class rather than written out, so the
        // installed package matches whatever value that SDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /**
     * Returns null when appShare started no activity, which is how the tests observe a refused
     * share. Otherwise it checks that the Intent targets the WeChat package and carries the
     * sendreq content naming the app id from R.string.wxappid.
     */
    private SendMessageToWX.Req share(String json) throws Exception {
        callNative(web, "appShare", json);
        Intent sent = shadowOf(app).getNextStartedActivity();
        if (sent == null) {
            return null;
        }
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("weixin://sendreq?appid=" + app.getString(R.string.wxappid), sent.getStringExtra("_mmessage_content"));
        return new SendMessageToWX.Req(sent.getExtras());
    }

    /**
     * Returns a 60 by 40 PNG as unwrapped Base64, the form the page sends for thumbnails and
     * inside data URLs.
     */
    private static String png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void linkShareSendsWebpageWithThumbToSession() throws Exception {
        installWeChat();
        // Here thumbUrl is raw Base64 rather than an address, and the last assertion shows it
        // arrives decoded in thumbData.
        SendMessageToWX.Req req = share("{\"type\":0,\"href\":\"https://m.test/invite\",\"title\":\"邀请\",\"summary\":\"一起来\","
                + "\"thumbUrl\":\"aGVsbG8=\",\"scene\":\"WXSceneSession\"}");
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://m.test/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("邀请", req.message.title);
        assertEquals("一起来", req.message.description);
        assertArrayEquals("hello".getBytes("UTF-8"), req.message.thumbData);
    }

    /** Without a thumbnail the link takes the page image's address, fetched and shrunk, as its thumbnail. */
    @Test
    public void linkWithoutThumbnailUsesTheImageAddress() throws Exception {
        installWeChat();
        // A phone starts Picasso's provider from the manifest; under Robolectric the test does.
        Robolectric.setupContentProvider(PicassoProvider.class);
        byte[] image = Base64.decode(png(), Base64.NO_WRAP);
        // Port 0 lets the system choose a free loopback port, and getAddress().getPort() below
        // reads it back so the image URL points at this server.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/share.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        try {
            callNative(web, "appShare", "{\"type\":0,\"href\":\"https://m.test/invite\",\"imageUrl\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/share.png\"}");
            Intent[] sent = new Intent[1];
            // The Intent appears only after the image has been downloaded, so the test polls for
            // it rather than reading it once; the one-element array lets the lambda hand it out.
            await(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertTrue(new SendMessageToWX.Req(sent[0].getExtras()).message.thumbData.length > 0);
        } finally {
            // Stopping the server in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void textAndImageSharesAndWhatIsNotSent() throws Exception {
        // Before installWeChat the SDK finds no WeChat, so even a well-formed text share starts
        // nothing.
        assertNull(share("{\"type\":1,\"summary\":\"无微信\"}"));
        installWeChat();
        SendMessageToWX.Req text = share("{\"type\":1,\"summary\":\"文字\",\"scene\":\"\"}");
        assertEquals("文字", ((WXTextObject) text.message.mediaObject).text);
        // An empty scene string ends up as the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, text.scene);

        String image = png();
        SendMessageToWX.Req picture = share("{\"type\":2,\"imageUrl\":\"data:image/png;base64," + image + "\",\"thumbUrl\":\"" + image
                + "\",\"scene\":\"WXSceneTimeline\"}");
        assertTrue(((WXImageObject) picture.message.mediaObject).imageData.length > 0);
        // thumbUrl comes through as its decoded bytes, while the full image is only checked for
        // having some length.
        assertArrayEquals(Base64.decode(image, Base64.NO_WRAP), picture.message.thumbData);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, picture.scene);

        // An empty href, an empty imageUrl and the unhandled type 3 each start no Intent.
        assertNull(share("{\"type\":0,\"href\":\"\",\"title\":\"无链接\"}"));
        assertNull(share("{\"type\":2,\"imageUrl\":\"\"}"));
        assertNull(share("{\"type\":3,\"href\":\"https://m.test/\",\"summary\":\"未知\"}"));
    }
}
