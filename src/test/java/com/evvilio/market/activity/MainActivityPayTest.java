/*
 * Drives the Alipay and WeChat pay handlers through the web bridge and checks the payResult each
 * one answers. It does this on the main page and on a page opened with otherWebView. Every call
 * goes through pay, which waits for a new payClient message before reading it, so one test can run
 * several payments in a row. PayTask.setNextResult sets what the next Alipay call returns; without
 * it the answer is not paid.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.function.Function;

/** Payment through alipayClient / wxPayClient on the main and the other page. */
public class MainActivityPayTest extends AppTestBase {
    /**
     * An Alipay answer whose response code is 10000, which the page receives as payResult Y; the
     * code 6001 in failuresAnswerNotPaid gives N instead.
     */
    private static final String PAID = "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}";

    /**
     * Counts the payClient messages first and then waits until the count grows. lastCallback alone
     * would return the previous payment's answer while the next payment is still running.
     */
    private static String pay(Function<String, Integer> count, WebView web, String handler, String orderId, String cashierId) throws Exception {
        int before = count.apply("payClient");
        callNative(web, handler, "{\"orderStr\":\"" + orderId + "\",\"cashierId\":\"" + cashierId + "\",\"returnUrl\":\"r\"}");
        await(() -> count.apply("payClient") > before);
        return lastCallback(web, "payClient");
    }

    @Test
    public void alipayAndWxPayOnTheMainPage() throws Exception {
        MainPage page = new MainPage();
        assertEquals("{\"payResult\":\"N\"}", pay(page::count, page.web, "alipayClient", "A1", "ALIPAY"));
        // Starting an Alipay payment sets the from-payment-app flag even when the result is not
        // paid.
        assertTrue(MarketApp.isFromPaymentApp());
        PayTask.setNextResult(Collections.singletonMap("result", PAID));
        assertEquals("{\"payResult\":\"Y\"}", pay(page::count, page.web, "alipayClient", "A2", "ALIPAY"));
        assertEquals("{\"payResult\":\"N\"}", pay(page::count, page.web, "wxPayClient", "W1", "WXPAY"));
    }

    @Test
    public void alipayAndWxPayOnTheOtherPage() throws Exception {
        MainPage page = new MainPage();
        page.call("otherWebView", "{\"url\":\"http://127.0.0.1:8765/shop.htm\"}");
        Intent other = shadowOf(page.activity).getNextStartedActivity();
        OtherWebActivity activity = Robolectric.buildActivity(OtherWebActivity.class, other).setup().get();
        WebView web = activity.findViewById(R.id.other_web_view);
        finishPage(web);
        // Counts on the other page's WebView, because the answers go back to the page that asked.
        Function<String, Integer> count = name -> MainPage.count(web, name);
        PayTask.setNextResult(Collections.singletonMap("result", PAID));
        assertEquals("{\"payResult\":\"Y\"}", pay(count, web, "alipayClient", "A3", "ALIPAY"));
        assertEquals("{\"payResult\":\"N\"}", pay(count, web, "alipayClient", "A4", "ALIPAY"));
        assertEquals("{\"payResult\":\"N\"}", pay(count, web, "wxPayClient", "W2", "WXPAY"));
    }

    /** MS223 refusals (no order id, unknown cashier), a payInfo WeChat can't read, an unreadable Alipay answer. */
    @Test
    public void failuresAnswerNotPaid() throws Exception {
        MainPage page = new MainPage();
        assertEquals("{\"payResult\":\"N\"}", pay(page::count, page.web, "alipayClient", "", "ALIPAY"));
        assertEquals("{\"payResult\":\"N\"}", pay(page::count, page.web, "alipayClient", "A5", "CARD"));
        assertEquals("{\"payResult\":\"N\"}", pay(page::count, page.web, "wxPayClient", "W3", "ALIPAY"));
        PayTask.setNextResult(Collections.singletonMap("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"6001\"}}"));
        assertEquals("{\"payResult\":\"N\"}", pay(page::count, page.web, "alipayClient", "A6", "ALIPAY"));
    }
}
