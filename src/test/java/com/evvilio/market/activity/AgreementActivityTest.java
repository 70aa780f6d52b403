/*
 * Checks the agreement links: those inside the launcher's usage dialog and the two on the login
 * screen. Each must start AgreementActivity with the matching page and title. Each click leaves an
 * Intent on the starting activity; open() takes that Intent and builds the agreement screen from
 * it, and assertPage compares the loaded URL and the title bar.
 */
package com.evvilio.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The agreement pages from the usage dialog's and the login screen's links. */
public class AgreementActivityTest extends AppTestBase {

    private static AgreementActivity open(Activity from) {
        // getNextStartedActivity consumes the queued Intent, so each click must be followed by
        // exactly one open() call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    private static void assertPage(AgreementActivity page, String path, String title) {
        WebView web = page.findViewById(R.id.agreement_web_view);
        // Expected URLs are relative to the host, so a change to host_url moves every agreement
        // page with it.
        assertEquals(MarketApp.host + path, shadowOf(web).getLastLoadedUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.nav_title)).getText().toString());
    }

    @Test
    public void usageDialogLinksOpenRegisterAndPrivacyPages() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView usage = ShadowDialog.getLatestDialog().findViewById(R.id.tv_usage_main);
        // The usage text carries its links as ClickableSpans; the test relies on the register link
        // being the first span and the privacy link the second.
        ClickableSpan[] links = ((Spanned) usage.getText()).getSpans(0, usage.getText().length(), ClickableSpan.class);
        links[0].onClick(usage);
        assertPage(open(launcher), "agreement/register.htm", "注册协议");
        links[1].onClick(usage);
        AgreementActivity privacy = open(launcher);
        assertPage(privacy, "agreement/privacy.htm", "隐私协议");
        // The back arrow finishes the screen; no result is checked.
        privacy.findViewById(R.id.iv_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void loginScreenLinksOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_agreement).performClick();
        assertPage(open(login), "agreement/register.htm", "注册协议");
        login.findViewById(R.id.tv_privacy_agreement).performClick();
        assertPage(open(login), "agreement/privacy.htm", "隐私协议");
        // Built with no Intent at all, the screen falls back to the privacy page and its title.
        assertPage(Robolectric.buildActivity(AgreementActivity.class).setup().get(), "agreement/privacy.htm", "隐私协议");
    }
}
