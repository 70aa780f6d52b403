/*
 * Drives the motion bridge call on the web view of MainActivity with a result preset on
 * WbCloudFaceVerifySdk, then reads the JSON the native side sends back to the page. A pass answers
 * status, image and similarity, and a compare failure answers NOPASS with the error text and no
 * image. A missing result or an empty name produces a toast instead of an answer. The pass test
 * also checks the log under the WxFaceSdk tag for image or signature data.
 */
package com.evvilio.market.wxorc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.webkit.WebView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.activity.MainActivity;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** motion through UC064 and the face stand-in. */
public class WxFaceSdkTest extends AppTestBase {
    /**
     * A complete name and ID card used by every call meant to reach the SDK; the last test blanks
     * the name to get the refusal.
     */
    private static final String PERSON = "{\"name\":\"张三\",\"idcard\":\"110101199001021234\"}";

    private WebView open() {
        WebView web = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_web_view);
        finishPage(web);
        return web;
    }

    /**
     * Counts the messages already sent to the page before calling, so waiting for that count to
     * grow detects this call's answer even when earlier calls answered too.
     */
    private static JSONObject motion(WebView web, WbFaceVerifyResult result) throws Exception {
        int before = sentToPage(web).size();
        WbCloudFaceVerifySdk.setNextResult(result);
        callNative(web, "motion", PERSON);
        await(() -> {
            try {
                return sentToPage(web).size() > before;
            } catch (Exception e) {
                // The lambda cannot throw the checked exception from sentToPage, so it is rethrown
                // as an AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
        return new JSONObject(lastCallback(web, "motion"));
    }

    /**
     * Builds a failed result that carries only an error with the given domain and description.
     */
    private static WbFaceVerifyResult failed(String domain, String desc) {
        WbFaceError error = new WbFaceError();
        error.setDomain(domain);
        error.setDesc(desc);
        WbFaceVerifyResult result = new WbFaceVerifyResult();
        result.setError(error);
        return result;
    }

    @Test
    public void passAnswersImageAndScore() throws Exception {
        WbFaceVerifyResult result = new WbFaceVerifyResult();
        result.setSuccess(true);
        result.setSimilarity("92.5");
        result.setUserImageString("aW1hZ2U=");
        result.setSign("SIGN-7f3a");
        JSONObject pass = motion(open(), result);
        assertEquals("PASS", pass.getString("faceStatus"));
        assertEquals("aW1hZ2U=", pass.getString("faceImg"));
        // faceScope carries the similarity string unchanged.
        assertEquals("92.5", pass.getString("faceScope"));
        // The face image and the result's signature stay out of the face check's log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(WxFaceSdk.class.toString())) {
            assertFalse(item.msg.contains("aW1hZ2U=") || item.msg.contains("SIGN-7f3a"));
        }
    }

    @Test
    public void compareFailureAnswersNoPassWithMessage() throws Exception {
        JSONObject noPass = motion(open(), failed("WBFaceErrorDomainCompareServer", "比对不一致"));
        assertEquals("NOPASS", noPass.getString("faceStatus"));
        assertEquals("比对不一致", noPass.getString("faceMsg"));
        assertFalse(noPass.has("faceImg"));
    }

    @Test
    public void otherFailuresAndGatewayRefusalToast() throws Exception {
        WebView web = open();
        // With no result, motion toasts instead of answering, and the blank name in the next call
        // is refused the same way; the final assertNull shows that neither reached the page.
        WbCloudFaceVerifySdk.setNextResult(null);
        callNative(web, "motion", PERSON);
        await(() -> "人脸识别不可用".equals(ShadowToast.getTextOfLatestToast()));
        callNative(web, "motion", "{\"name\":\"\",\"idcard\":\"110101199001021234\"}");
        await(() -> "姓名或身份证号为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lastCallback(web, "motion"));
    }
}
