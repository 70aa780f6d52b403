/*
 * Exercises LoginActivity in two ways: started from MainActivity through the bridge handlers
 * oneKeyLogin and loginNotice, and built on its own. A login needs the agreement box ticked, a
 * phone number, a code fetched from the gateway and then the login tap. The screen returns the
 * token to MainActivity as APP_TOKEN, and MainActivity stores it and sends it to the page. Failed
 * checks show up as toasts or, for some accounts, as a ConfirmDialog. The tests also pin how the
 * code button's countdown behaves, including that it stops updating once the screen is destroyed.
 * They also check that MainActivity holds back and deduplicates login screens.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.online.OptTest;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.view.ConfirmDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login through the bridge on the classic login screen (LoginActivity). */
public class LoginActivityTest extends AppTestBase {

    /**
     * Set by openLogin or directly by a test, so later steps can feed results back to MainActivity
     * and read page callbacks.
     */
    private MainActivity main;
    private WebView webView;

    /**
     * The page must be marked finished before callNative. The handler is called with no data, and
     * the login screen is expected to be started for a result.
     */
    private ShadowActivity.IntentForResult openLogin(String handlerName) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = main.findViewById(R.id.main_web_view);
        finishPage(webView);
        callNative(webView, handlerName, null);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Asserts that the Intent targets LoginActivity before building the screen from it, so a wrong
     * target fails here rather than later.
     */
    private static LoginActivity screen(ShadowActivity.IntentForResult started) {
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Resetting first means a toast left by an earlier click cannot satisfy the wait.
     */
    private static String toastAfterClick(Activity activity, int id) {
        ShadowToast.reset();
        click(activity, id);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void oneKeyLoginFallsBackToSmsLoginAndStoresToken() throws Exception {
        ShadowActivity.IntentForResult started = openLogin("oneKeyLogin");
        // MainActivity starts the login screen for a result with request code 99998.
        assertEquals(99998, started.requestCode);
        LoginActivity login = screen(started);
        String phone = "13812345678";
        click(login, R.id.rb_agree);
        type(login, R.id.et_phone_number, phone);
        click(login, R.id.tv_vaild_code);
        TextView codeButton = login.findViewById(R.id.tv_vaild_code);
        // While it counts down, the button is disabled and its label gains a parenthesised suffix;
        // waiting on this confirms that the code request went through.
        await(() -> !codeButton.isEnabled() && codeButton.getText().toString().startsWith("获取验证码("));
        // The code is read back from the gateway server, which keeps the last code it issued for
        // each phone.
        type(login, R.id.et_vaild_code, gateway.getLastCode(phone));
        click(login, R.id.tv_login);
        await(login::isFinishing);

        ShadowActivity shadowLogin = shadowOf(login);
        assertEquals(Activity.RESULT_OK, shadowLogin.getResultCode());
        String token = shadowLogin.getResultIntent().getStringExtra("APP_TOKEN");
        assertFalse(token.isEmpty());
        // Handing the result to MainActivity is what stores the token in ParamsUtils and sends it
        // to the page as oneKeyLoginResponse.
        shadowOf(main).receiveResult(started.intent, shadowLogin.getResultCode(), shadowLogin.getResultIntent());
        assertEquals(token, ParamsUtils.getString("APP_TOKEN"));
        assertEquals(token, lastCallback(webView, "oneKeyLoginResponse"));
    }

    @Test
    public void checksShowTheirMessages() throws Exception {
        LoginActivity login = screen(openLogin("loginNotice"));
        // Both buttons check the agreement box before anything else.
        String notAgreed = login.getString(R.string.error_agreebtn_click_first);
        assertEquals(notAgreed, toastAfterClick(login, R.id.tv_vaild_code));
        assertEquals(notAgreed, toastAfterClick(login, R.id.tv_login));

        click(login, R.id.rb_agree);
        assertEquals(login.getString(R.string.error_pls_input_phone_number), toastAfterClick(login, R.id.tv_vaild_code));
        assertEquals(login.getString(R.string.error_pls_input_phone_number), toastAfterClick(login, R.id.tv_login));
        // A ten-digit number fails the format check on the code button.
        type(login, R.id.et_phone_number, "1381234567");
        assertEquals(login.getString(R.string.error_phone_number_error), toastAfterClick(login, R.id.tv_vaild_code));
        type(login, R.id.et_phone_number, "13812340001");
        // With a valid number but an empty code field, the login tap reports the code error.
        assertEquals(login.getString(R.string.error_vaildcode_error), toastAfterClick(login, R.id.tv_login));
        type(login, R.id.et_vaild_code, "000000");
        // A wrong code is sent, and the gateway's own message text is shown as the toast.
        assertEquals("验证码错误或已过期", toastAfterClick(login, R.id.tv_login));
        click(login, R.id.tv_vaild_code);
        TextView codeButton = login.findViewById(R.id.tv_vaild_code);
        await(() -> !codeButton.isEnabled());
        // Advancing 60 seconds of looper time runs the countdown out, which enables the button and
        // restores its plain text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());
        // No failed check closes the screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void repeatedCodeTapsLeaveNoCountdownAfterTheScreenCloses() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        click(login, R.id.rb_agree);
        type(login, R.id.et_phone_number, "13812340003");
        // Two quick taps must not leave two countdowns running.
        click(login, R.id.tv_vaild_code);
        click(login, R.id.tv_vaild_code);
        TextView codeButton = login.findViewById(R.id.tv_vaild_code);
        await(() -> !codeButton.isEnabled());
        // After destroy, a tick still pending from either tap must not change the button.
        controller.pause().stop().destroy();
        // The real sleep lets the gateway reply arrive on its thread before the looper is drained.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = codeButton.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The label stays as it was: three more seconds of clock change nothing.
        assertEquals(shown, codeButton.getText().toString());
    }

    @Test
    public void codeRequestAnsweredByAnErrorPageShowsIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.rb_agree);
        type(login, R.id.et_phone_number, "13812340004");
        String host = MarketApp.host;
        // While this server answers every request with OptTest.ERROR_PAGE, the login screen shows
        // that response body as the toast.
        HttpServer server = OptTest.gatewayAnswering(() -> OptTest.ERROR_PAGE);
        try {
            assertEquals(OptTest.ERROR_PAGE, toastAfterClick(login, R.id.tv_vaild_code));
        } finally {
            // Restoring the host and stopping the server in finally keeps later tests pointed at
            // the usual gateway, even if the assertion fails.
            OptTest.useHost(host);
            server.stop(0);
        }
    }

    @Test
    public void frozenAccountOpensHotline() throws Exception {
        // The hotline URL normally comes from loaded config; setting it here gives the dialog's
        // button a known target.
        ParamsUtils.setString("HOTLINE_URL", "http://127.0.0.1:8765/hotline.htm");
        LoginActivity login = screen(openLogin("oneKeyLogin"));
        click(login, R.id.rb_agree);
        type(login, R.id.et_phone_number, "13800000020");
        click(login, R.id.tv_vaild_code);
        // For this number, the code request ends in a ConfirmDialog instead of a countdown.
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该账号已被冻结，请联系客服", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        // Confirming dismisses the dialog and opens the hotline page in OtherWebActivity.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent hotline = shadowOf(login).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), hotline.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/hotline.htm", hotline.getStringExtra("toUrl"));
    }

    @Test
    public void loginNoticeWaitsForResumeAndOneLoginAtATime() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        webView = main.findViewById(R.id.main_web_view);
        finishPage(webView);
        // While MainActivity is paused, loginNotice starts nothing; the request is held until
        // resume.
        controller.pause();
        callNative(webView, "loginNotice", null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        controller.resume();
        screen(shadowOf(main).getNextStartedActivityForResult());
        // With a login screen already started, a second login request is ignored.
        callNative(webView, "oneKeyLogin", null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void agreementLinksBackAndOneKeyButton() throws Exception {
        ShadowActivity.IntentForResult started = openLogin("loginNotice");
        LoginActivity login = screen(started);
        click(login, R.id.tv_user_agreement);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // AgreementType 1 selects the register page and 2 selects the privacy page.
        assertEquals("1", agreement.getStringExtra("AgreementType"));
        click(login, R.id.tv_privacy_agreement);
        assertEquals("2", shadowOf(login).getNextStartedActivity().getStringExtra("AgreementType"));

        click(login, R.id.iv_onekey_login);
        assertTrue(login.isFinishing());
        // The one-key button finishes with RE_ONEKEY_LOGIN; passing that result back makes
        // MainActivity open the login screen again.
        assertEquals(MainActivity.RE_ONEKEY_LOGIN, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), null);
        LoginActivity again = screen(shadowOf(main).getNextStartedActivityForResult());

        click(again, R.id.ll_back);
        assertTrue(again.isFinishing());
        // Back finishes with result code 0, which is Activity.RESULT_CANCELED.
        assertEquals(0, shadowOf(again).getResultCode());
    }
}
