/*
 * Tests the phone-and-code login reached through the oneKeyLogin bridge call. openLogin starts
 * MainActivity, makes the call, checks the activity launched for result, and builds
 * NewLoginActivity from that Intent. Helpers enter the phone and code through the real views and
 * wait for toasts, while the gateway from AppTestBase issues codes and answers. The nested
 * Resources shadow returns true for R.bool.isNewLoginView and passes every other boolean to the
 * real implementation, so the new screen is always the one chosen.
 */
package com.evvilio.market.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.activity.AgreementActivity;
import com.evvilio.market.activity.MainActivity;
import com.evvilio.market.activity.OtherWebActivity;
import com.evvilio.market.online.OptTest;
import com.evvilio.market.utils.ParamsUtils;
import com.evvilio.market.view.AgreeDialog;
import com.evvilio.market.view.ConfirmDialog;
import com.evvilio.market.view.VerificationCodeView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;

/** Login through the bridge on the new login screen (the shipped bool isNewLoginView read as true). */
@Config(shadows = NewLoginActivityTest.NewLoginViewSetting.class)
public class NewLoginActivityTest extends AppTestBase {

    /**
     * These are kept in fields because the success test hands the login result back to main, reads
     * the page callback, and later destroys the login through its controller.
     */
    private MainActivity main;
    private WebView webView;
    private ActivityController<NewLoginActivity> loginController;

    private NewLoginActivity openLogin() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = main.findViewById(R.id.main_web_view);
        finishPage(webView);
        callNative(webView, "oneKeyLogin", null);
        // Reading the next activity started for result both checks that the launch used that path
        // and supplies the Intent, with its extras, that the login screen is then built from.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NewLoginActivity.class.getName(), started.getComponent().getClassName());
        loginController = Robolectric.buildActivity(NewLoginActivity.class, started).setup();
        return loginController.get();
    }

    /**
     * Enters the phone number and taps the request-code button; everything that follows, from
     * validation to the dialog or request, starts from that click.
     */
    private static void askCode(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        login.findViewById(R.id.tv_query_vaildcode).performClick();
    }

    private static void typeCode(Activity login, String code) {
        VerificationCodeView view = login.findViewById(R.id.tv_vaild_code);
        // Commits the code through the view's own input connection, as a keyboard would, so the
        // view's input handling receives it.
        view.onCreateInputConnection(new EditorInfo()).commitText(code, 1);
    }

    /**
     * Clearing the toast record first ensures the returned text comes from this action and not an
     * earlier one, and await covers toasts raised only after asynchronous work.
     */
    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void oneKeyLoginFallsBackToNewScreenAndStoresToken() throws Exception {
        NewLoginActivity login = openLogin();
        String phone = "13812345679";
        // Ticking the checkbox first means asking for a code goes straight on, without the
        // agreement dialog that checksShowTheirMessages meets when it is left unticked.
        login.findViewById(R.id.iv_check_box).performClick();
        askCode(login, phone);
        ViewSwitcher switcher = login.findViewById(R.id.viewSwitcher);
        TextView timeCount = login.findViewById(R.id.tv_time_count);
        // Child 1 is the code entry page, and countdown text beginning with 29 shows the timer has
        // already ticked.
        await(() -> switcher.getDisplayedChild() == 1 && timeCount.getText().toString().startsWith("29"));
        // On the code page the number is shown in groups of 3, 4 and 4 digits.
        assertEquals("138 1234 5679", ((TextView) login.findViewById(R.id.tv_phone_number)).getText().toString());
        // getLastCode reads the code the gateway issued for this phone, so entering it completes
        // the login.
        typeCode(login, gateway.getLastCode(phone));
        await(login::isFinishing);

        ShadowActivity shadowLogin = shadowOf(login);
        assertEquals(Activity.RESULT_OK, shadowLogin.getResultCode());
        String token = shadowLogin.getResultIntent().getStringExtra("APP_TOKEN");
        assertFalse(token.isEmpty());
        // Robolectric does not pass results between activities by itself, so the result is handed
        // to MainActivity by hand; the two assertions after it show that this stores the token and
        // answers the page.
        shadowOf(main).receiveResult(login.getIntent(), shadowLogin.getResultCode(), shadowLogin.getResultIntent());
        assertEquals(token, ParamsUtils.getString("APP_TOKEN"));
        assertEquals(token, lastCallback(webView, "oneKeyLoginResponse"));
        // Once the login is destroyed, three more idled seconds must leave the countdown text
        // unchanged, showing the timer stopped with the activity.
        loginController.pause().stop().destroy();
        String shown = timeCount.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, timeCount.getText().toString());
    }

    @Test
    public void checksShowTheirMessages() throws Exception {
        NewLoginActivity login = openLogin();
        // An empty number and an 11-digit number starting with 2 each raise their own message.
        assertEquals(login.getString(R.string.error_pls_input_phone_number), toastAfter(() -> askCode(login, "")));
        assertEquals(login.getString(R.string.error_phone_number_error), toastAfter(() -> askCode(login, "23812345678")));

        // With the checkbox left unticked, asking opens an AgreeDialog. Its two links start the
        // agreement screen with types 1 and 2, and agreeing dismisses it and moves on to the code
        // page.
        askCode(login, "13812340002");
        Dialog agree = ShadowDialog.getLatestDialog();
        assertTrue(agree instanceof AgreeDialog);
        agree.findViewById(R.id.tv_register_detail).performClick();
        assertEquals("1", shadowOf(login).getNextStartedActivity().getStringExtra("AgreementType"));
        agree.findViewById(R.id.tv_privacy_detail).performClick();
        assertEquals("2", shadowOf(login).getNextStartedActivity().getStringExtra("AgreementType"));
        agree.findViewById(R.id.tv_agree).performClick();
        assertFalse(agree.isShowing());
        ViewSwitcher switcher = login.findViewById(R.id.viewSwitcher);
        await(() -> switcher.getDisplayedChild() == 1);

        // A wrong code shows the gateway's message as a toast and leaves the screen open.
        assertEquals("验证码错误或已过期", toastAfter(() -> typeCode(login, "000000")));
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeRequestAnsweredByAnErrorPageShowsIt() throws Exception {
        NewLoginActivity login = openLogin();
        login.findViewById(R.id.iv_check_box).performClick();
        // MarketApp.host is saved before the error-answering server takes over and is restored in
        // finally, so later tests talk to the usual gateway again.
        String host = MarketApp.host;
        HttpServer server = OptTest.gatewayAnswering(() -> OptTest.ERROR_PAGE);
        try {
            assertEquals(OptTest.ERROR_PAGE, toastAfter(() -> askCode(login, "13812340005")));
        } finally {
            OptTest.useHost(host);
            server.stop(0);
        }
    }

    @Test
    public void frozenAccountOpensHotline() throws Exception {
        // The hotline address must be stored before the screen opens; the dialog's OK button later
        // sends it to OtherWebActivity as toUrl.
        ParamsUtils.setString("HOTLINE_URL", "http://127.0.0.1:8765/hotline.htm");
        NewLoginActivity login = openLogin();
        login.findViewById(R.id.iv_check_box).performClick();
        askCode(login, "13800000020");
        // The frozen-account answer arrives asynchronously, so the test waits until a
        // ConfirmDialog is the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该账号已被冻结，请联系客服", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        dialog.findViewById(R.id.tv_ok).performClick();
        Intent hotline = shadowOf(login).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), hotline.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/hotline.htm", hotline.getStringExtra("toUrl"));
    }

    @Test
    public void agreementLinksAndClose() throws Exception {
        NewLoginActivity login = openLogin();
        login.findViewById(R.id.tv_register_detail).performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("1", agreement.getStringExtra("AgreementType"));
        login.findViewById(R.id.tv_privicy_detail).performClick();
        assertEquals("2", shadowOf(login).getNextStartedActivity().getStringExtra("AgreementType"));

        // Closing finishes the screen with RESULT_CANCELED, with no token returned.
        login.findViewById(R.id.iv_close).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    @Implements(Resources.class)
    public static class NewLoginViewSetting extends ShadowResources {
        @RealObject
        Resources resources;

        @Implementation
        protected boolean getBoolean(int id) {
            // isNewLoginView is forced to true, and any other id reads its real value.
            return id == R.bool.isNewLoginView || reflector(ResourcesReflector.class, resources).getBoolean(id);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            boolean getBoolean(int id);
        }
    }
}
