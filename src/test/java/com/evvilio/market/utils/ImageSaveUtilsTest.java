/*
 * Calls callSaveImage with base64 image data and checks the MediaStore insert and the bytes
 * written. The shadow ContentResolver records each insert and hands out the output stream
 * registered for the inserted row. Plain base64 PNG data is saved as image/png and a
 * data:image/jpeg URL as image/jpeg with a .jpg name. Undecodable, empty or missing data inserts
 * nothing and shows no toast.
 */
package com.evvilio.market.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import com.evvilio.market.AppTestBase;
import com.evvilio.market.R;
import com.evvilio.market.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** callSaveImage stages the page's image and saves it to the album. */
public class ImageSaveUtilsTest extends AppTestBase {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 4, 5};
    private MainActivity activity;
    private WebView web;

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.main_web_view);
        finishPage(web);
    }

    private List<ShadowContentResolver.InsertStatement> inserts() {
        return shadowOf(activity.getContentResolver()).getInsertStatements();
    }

    /**
     * Writes to the image row with this id go into the returned stream; the tests register id 1,
     * the row the first insert is expected to get.
     */
    private ByteArrayOutputStream album(int id) {
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), written);
        return written;
    }

    @Test
    public void savesImageToPicturesAndToasts() throws Exception {
        open();
        ByteArrayOutputStream written = album(1);
        // NO_WRAP keeps line breaks out of the JSON string.
        callNative(web, "callSaveImage", "{\"base64\":\"" + Base64.encodeToString(PNG, Base64.NO_WRAP) + "\"}");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ContentValues values = inserts().get(0).getContentValues();
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The image goes under Pictures, with a name of IMG_ followed by digits and the png
        // extension.
        assertEquals("Pictures", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("IMG_\\d+\\.png"));
        assertArrayEquals(PNG, written.toByteArray());
    }

    @Test
    public void dataUrlJpegIsSavedAsJpegAndBadDataIsNotSaved() throws Exception {
        open();
        ByteArrayOutputStream written = album(1);
        callNative(web, "callSaveImage", "{\"base64\":\"data:image/jpeg;base64," + Base64.encodeToString(JPEG, Base64.NO_WRAP) + "\"}");
        ContentValues values = inserts().get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"));
        assertArrayEquals(JPEG, written.toByteArray());

        // The three bad inputs are text that is not base64, an empty string and a missing field.
        // The single insert and single toast both come from the JPEG save.
        callNative(web, "callSaveImage", "{\"base64\":\"@@not base64@@\"}");
        callNative(web, "callSaveImage", "{\"base64\":\"\"}");
        callNative(web, "callSaveImage", "{}");
        assertEquals(1, inserts().size());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
