/*
 * Starts the main page the way the app does: LauncherActivity runs until it finishes, and the
 * intent it started is used to build MainActivity, so the page gets the launcher's params. The
 * helpers then read what the page's WebView was sent. They wrap checked exceptions in
 * AssertionError so they can run inside await lambdas and method references.
 */
package com.evvilio.market.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.MarketApp;
import com.evvilio.market.R;
import com.evvilio.market.utils.ParamsUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main page started as the program starts it: launcher (channel params loaded) → MainActivity. */
class MainPage {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final WebView web;

    MainPage() {
        // Resets flags another test may have left: not a first run, and not back from a payment
        // app.
        ParamsUtils.setBoolean("APP_FIRST_RUN", false);
        MarketApp.setIsFromPaymentApp(false);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        AppTestBase.await(launcher.get()::isFinishing);
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        launcher.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        activity = controller.get();
        web = activity.findViewById(R.id.main_web_view);
        AppTestBase.finishPage(web);
    }

    void call(String handler, String json) {
        try {
            AppTestBase.callNative(web, handler, json);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    String last(String name) {
        return last(web, name);
    }

    static String last(WebView web, String name) {
        try {
            return AppTestBase.lastCallback(web, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    int count(String name) {
        return count(web, name);
    }

    /**
     * Counts every message sent to the page whose handlerName is MarketApp.H5Prefix plus name; pay
     * compares these counts to spot a new answer.
     */
    static int count(WebView web, String name) {
        try {
            int n = 0;
            for (JSONObject message : AppTestBase.sentToPage(web)) {
                if ((MarketApp.H5Prefix + name).equals(message.optString("handlerName"))) n++;
            }
            return n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The view under root showing exactly this text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
