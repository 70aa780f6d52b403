/*
 * Runs the app's launch in Robolectric as a scripted walk. launch builds and sets up the activity
 * for an intent, idles the looper and records the screen with show. start then loops: it advances
 * both clocks, taps agree on any showing dialog that has that button, and launches whatever
 * activity the current one started. show numbers screens in visit order, prints visible texts and
 * page URLs, and draws the root view to a PNG.
 */
package com.evvilio.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start as a phone does it (the README's start command; not part of the test suite):
 * the launcher activity of the manifest is started, the looper runs, and the activities the app
 * starts are started in turn. Each screen's visible texts are printed and its picture saved under
 * target/screens/. The person's one step is the tap on "agree" in the first-run usage dialog.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    /**
     * Counts recorded screens; the count begins each picture's file name, so the files sort in
     * visit order.
     */
    private int screens = 0;

    @Test
    public void start() throws Exception {
        MarketApp app = (MarketApp) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // Twenty steps of half a second (on the looper's clock and on the wall clock, for the
        // network calls to the gateway).
        for (int step = 0; step < 20; step++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning a dialog after it is dismissed, so the isShowing
            // check prevents a second tap; the agree id selects the usage dialog.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) {
                show("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                System.out.println("[start] tapping agree");
                dialog.findViewById(R.id.tv_agree).performClick();
            }
            // getNextStartedActivity consumes the intent, so each started activity is launched
            // once; only the most recently launched activity is watched.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            }
        }
    }

    private Activity launch(Intent intent) throws Exception {
        // The intent must name an explicit component; the class is loaded by that name, so any
        // activity can be built this way.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // A short idle lets work posted during creation and resume run before the screen is
        // captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        show(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void show(String name, View root) throws Exception {
        System.out.println("[start] screen " + (++screens) + ": " + name);
        printTexts(root);
        // A view that was never laid out has size 0, so a 1080x1920 canvas is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Spaces become dashes: screen 2 named "dialog AlertDialog" is saved as
        // 2-dialog-AlertDialog.png.
        File file = new File("target/screens/" + screens + "-" + name.replace(' ', '-') + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   picture: " + file.getPath());
    }

    private void printTexts(View view) {
        // A hidden or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start]   text: " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            System.out.println("[start]   page: " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
