/*
 * Encodes a real 1024 by 600 PNG under native graphics. It then checks that compressToMaxSize
 * still returns bytes when the width already equals the 1024 limit, under a 300 KB ceiling.
 */
package com.evvilio.market.utils;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** The image share's scaling and compression, with real bitmaps (the gateway is not needed). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WXShareUtilsImageTest {

    @Test
    public void imageAlreadyAtTheSizeIsCompressed() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The width equals the limit passed below, so this covers the boundary case of an image
        // already at the maximum size.
        Bitmap.createBitmap(1024, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertNotNull(WXShareUtils.compressToMaxSize(png.toByteArray(), 1024, 300 * 1024));
    }
}
