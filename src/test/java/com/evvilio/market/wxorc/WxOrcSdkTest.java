/*
 * Drives the idCardFront and idCardBack bridge calls with a preset EXIDCardResult and checks the
 * JSON each sends to the page. Fields are renamed, with cardNum becoming idcard, sex becoming
 * gender and address becoming idcardAddr. Compact eight-digit dates gain hyphens, and the crop
 * file the result points at is read and sent as unwrapped Base64. With no result the SDK's message
 * is shown as a toast and nothing is sent.
 */
package com.evvilio.market.wxorc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;
import android.webkit.WebView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.activity.MainActivity;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** idCardFront / idCardBack through UC065 and the OCR stand-in. */
public class WxOrcSdkTest extends AppTestBase {

    private WebView open() {
        WebView web = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_web_view);
        finishPage(web);
        return web;
    }

    /**
     * Writes the given text to a temporary .jpg file and returns its path, so the Base64 image the
     * page receives can be compared with known bytes.
     */
    private static String crop(String text) throws Exception {
        File file = File.createTempFile("crop", ".jpg");
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file.getPath();
    }

    /**
     * Records how many messages were sent before the call, so a second scan on the same page is
     * told apart from the first.
     */
    private static JSONObject scan(WebView web, String side, EXIDCardResult result) throws Exception {
        int before = sentToPage(web).size();
        WbCloudOcrSDK.setNextResult(result);
        callNative(web, side, null);
        await(() -> {
            try {
                return sentToPage(web).size() > before;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return new JSONObject(lastCallback(web, side));
    }

    @Test
    public void frontScanAnswersTheMappedFields() throws Exception {
        EXIDCardResult result = new EXIDCardResult();
        result.cardNum = "110101199001021234";
        result.name = "张三";
        result.sex = "男";
        result.nation = "汉";
        result.birth = "19900102";
        result.address = "北京市东城区";
        result.frontCropSrc = crop("front");
        JSONObject front = scan(open(), "idCardFront", result);
        assertEquals("110101199001021234", front.getString("idcard"));
        assertEquals("张三", front.getString("name"));
        assertEquals("男", front.getString("gender"));
        assertEquals("汉", front.getString("nation"));
        // The eight-digit birth value comes back as year, month and day joined by hyphens.
        assertEquals("1990-01-02", front.getString("birthday"));
        assertEquals("北京市东城区", front.getString("idcardAddr"));
        assertEquals(Base64.encodeToString("front".getBytes("UTF-8"), Base64.NO_WRAP), front.getString("idcardFrontImg"));
    }

    @Test
    public void backScanSplitsValidDatesAndKeepsANonDateEnd() throws Exception {
        WebView web = open();
        EXIDCardResult result = new EXIDCardResult();
        result.office = "北京市公安局东城分局";
        // validDate is split at its hyphen into start and end, and each eight-digit half is
        // reformatted like birth.
        result.validDate = "20200315-20400315";
        result.backCropSrc = crop("back");
        JSONObject back = scan(web, "idCardBack", result);
        assertEquals("北京市公安局东城分局", back.getString("office"));
        assertEquals("2020-03-15", back.getString("startTime"));
        assertEquals("2040-03-15", back.getString("endTime"));
        assertEquals(Base64.encodeToString("back".getBytes("UTF-8"), Base64.NO_WRAP), back.getString("idcardBackImg"));

        // An end that is not an eight-digit date is passed through unchanged as endTime.
        result.validDate = "20200315-长期";
        assertEquals("长期", scan(web, "idCardBack", result).getString("endTime"));
    }

    @Test
    public void scanWithoutResultToastsTheSdkMessage() throws Exception {
        WebView web = open();
        WbCloudOcrSDK.setNextResult(null);
        callNative(web, "idCardFront", null);
        // No result leads to the toast below and leaves the page without an idCardFront answer.
        await(() -> "身份证识别不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(lastCallback(web, "idCardFront"));
    }
}
