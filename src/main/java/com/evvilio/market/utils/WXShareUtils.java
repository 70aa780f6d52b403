/*
 * Turns a JSON share request into a WeChat SendMessageToWX request of link, text or image kind and
 * sends it through the IWXAPI built in the constructor. shareApp copies the JSON fields into
 * instance fields that the share methods then read, so each call replaces the previous request's
 * state. Images arrive as Base64 or data-URI strings and are decoded, scaled and re-encoded as
 * JPEG under a byte limit. Link thumbnails given as http URLs are fetched with Picasso on a
 * background task and sent from its callback.
 */
package com.evvilio.market.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class WXShareUtils {
    public interface ImageLoadCallback{
        void loadImageComplete(byte[] imgBytes);
    }

    /**
     * getInstance keeps the context and appId of its first call and ignores the arguments of later
     * calls.
     */
    private static WXShareUtils mShareUtils;

    private String mUrl;
    private String mTitle;
    private String mMessage;
    private String mImageBase64;
    private String mThumbBase64;
    /**
     * 0 means link, 1 text and 2 image, as dispatched in shareApp. Any other value sends nothing.
     */
    private int mType = 0;
    /**
     * Only the exact string WXSceneSession selects a chat. Anything else, including an empty
     * string, posts to the timeline.
     */
    private String mScene;
    private Context mContext;
    private String mAppId;

    private IWXAPI mApi;

    public static WXShareUtils getInstance(Context context, String appId){
        if(mShareUtils ==null){
            mShareUtils = new WXShareUtils(appId,context);
        }
        return  mShareUtils;
    }
    public WXShareUtils(String appId,Context context){
        mAppId = appId;
        mContext = context;
        mApi = WXAPIFactory.createWXAPI(context, appId, true);
    }

    public static void destroy(){
        if(mShareUtils!=null){
            mShareUtils.release();
        }
    }

    /**
     * Revokes both read and write grants on mPhotoShareUri and does nothing while it is null.
     */
    public void release(){
        if(mPhotoShareUri != null && mContext != null){
            mContext.revokeUriPermission(mPhotoShareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION  | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public void shareApp(JSONObject obj){
        try {
            // optString gives an empty string for a missing key and optInt gives 0, so a request
            // without type is treated as a link share.
            mUrl = obj.optString("href");
            mTitle = obj.optString("title");
            mMessage = obj.optString("summary");
            mImageBase64 = obj.optString("imageUrl");
            mThumbBase64 = obj.optString("thumbUrl");
            mScene = obj.optString("scene");
            mType = obj.optInt("type");
        } catch (Exception e) {
            return;
        }
        switch (mType){
            case 0:
                shareLink();
                break;
            case 1:
                shareText();
                break;
            case 2:
                shareImage();
                break;
        }
    }

    /**
     * Picasso's blocking get runs off the main thread, and onPostExecute hands the JPEG bytes to
     * callback on the main thread. The callback gets null on any exception.
     */
    public void loadImage(final String url,final boolean compress,final ImageLoadCallback callback){
        new AsyncTask<String, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(String... params) {
                try {
                    if(compress) {
                        // Center-cropped to a 150 px square and then encoded at quality 90, 80,
                        // down to 40 while the output exceeds MAX_BYTES. After the pass at 40,
                        // quality becomes 30 and the loop ends, so the last result can still
                        // exceed the limit.
                        Bitmap bitmap = Picasso.get().load(params[0]).resize(MAX_SIDE, MAX_SIDE).centerCrop().get();
                        ByteArrayOutputStream baos = null;
                        int quality = 90;
                        do {
                            baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                            quality -= 10;
                        } while (baos.size() > MAX_BYTES && quality > 30);
                        return baos.toByteArray();
                    }else{
                        // Full-size image with a single quality-90 encoding and no size limit.
                        Bitmap bitmap = Picasso.get().load(params[0]).get();
                        ByteArrayOutputStream baos = null;
                        int quality = 90;
                        baos = new ByteArrayOutputStream();
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        return baos.toByteArray();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(byte[] result) {
                // An empty array is passed on as null, so callers only need to test for null.
                if(result!=null && result.length>0){
                    callback.loadImageComplete(result);
                }else{
                    callback.loadImageComplete(null);
                }
            }
        }.execute(url);
    }
    public void shareText(){
        WXTextObject textObj = new WXTextObject();
        // mMessage is used for both the text body and the description.
        textObj.text = mMessage;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = mMessage;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each text request its own transaction tag.
        req.transaction = "text"+System.currentTimeMillis();
        req.message = msg;
        if("WXSceneSession".equals(mScene)){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mApi.sendReq(req);
    }


    /**
     * Writes the bytes to a timestamped jpg directly in the app's external files directory and
     * returns its absolute path. It returns null on empty input or on a write error.
     */
    private String saveBitmapToSandbox(byte[] data) {
        if (data == null || data.length == 0) return null;

        // 获取应用专属 Files 目录
        File dir = mContext.getExternalFilesDir(null);
        File imgFile = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");

        try (FileOutputStream fos = new FileOutputStream(imgFile)) {
            fos.write(data);
            return imgFile.getAbsolutePath();  // 返回文件路径
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as saveBitmapToSandbox, but writes into a shareData subfolder, which is created first
     * when absent.
     */
    private String saveBitmapToProviderPath(byte[] data) {
        if (data == null || data.length == 0) return null;

        // 1. 获取目录 /sdcard/Android/data/包名/files/shareData/
        File dir = new File(mContext.getExternalFilesDir(null), "shareData");
        if (!dir.exists()) {
            dir.mkdirs(); // 目录不存在就创建
        }

        // 2. 定义文件名（确保唯一）
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);               // data 是 byte[]
            return file.getAbsolutePath(); // 返回文件路径
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    private Uri mPhotoShareUri;
    /**
     * Builds a content URI from the FileProvider whose authority is the package name plus
     * .wxfileprovider, then grants read access to the com.tencent.mm package. getUriForFile throws
     * if no provider with that authority covers the file. It returns null for a null or missing
     * file.
     */
    public Uri getWxUri(File shareFile) {
        if (shareFile == null || !shareFile.exists()) return null;
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName()+".wxfileprovider", shareFile);
        mContext.grantUriPermission("com.tencent.mm", uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }
    private void shareImage(){
        // An empty image string ends the share without sending anything.
        if(StringUtils.isEmpty(mImageBase64)){
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        // The image is sent inline, fitted to 1024 px and kept under 300 KB. If quality 35 still
        // exceeds that, imageData is null.
        imgObj.imageData = compressToMaxSize(base64ToThumbBytes(mImageBase64),1024,300*1024);
        Log.d("ccc","imageData Size:"+(imgObj.imageData == null ? 0 : imgObj.imageData.length));

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is decoded as given, without any scaling or size check.
        msg.thumbData = base64ToThumbBytes(mThumbBase64);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img"+System.currentTimeMillis();
        req.message = msg;
        if("WXSceneSession".equals(mScene)){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mApi.sendReq(req);
    }

    /**
     * Used when the thumbnail is not an http URL, so thumbData comes straight from Base64
     * decoding.
     */
    private void sendLinkMessage(){
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = mUrl;
        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = mTitle;
        msg.description = mMessage;
        msg.thumbData = base64ToThumbBytes(mThumbBase64);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        if("WXSceneSession".equals(mScene)){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mApi.sendReq(req);
    }

    private void shareLink(){
        if(StringUtils.isEmpty(mUrl)){
            return;
        }
        // With no thumbnail but an http image URL, the image URL is reused as the thumbnail
        // source.
        if(StringUtils.isEmpty(mThumbBase64) && mImageBase64!=null && mImageBase64.startsWith("http")){
            mThumbBase64 = mImageBase64;
        }
        // startsWith("http") also matches https URLs.
        if(mThumbBase64!=null && mThumbBase64.startsWith("http")) {
            loadImage(mThumbBase64, true, new ImageLoadCallback() {
                @Override
                public void loadImageComplete(byte[] imgBytes) {
                    WXWebpageObject webObj = new WXWebpageObject();
                    webObj.webpageUrl = mUrl;
                    WXMediaMessage msg = new WXMediaMessage(webObj);
                    msg.title = mTitle;
                    msg.description = mMessage;
                    msg.thumbData = imgBytes;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    if ("WXSceneSession".equals(mScene)) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    mApi.sendReq(req);
                }
            });
        }else{
            sendLinkMessage();
        }
    }

    /**
     * These limits apply only to loadImage's compress branch. compressToMaxSize takes its own
     * limits.
     */
    private static final int MAX_BYTES = 32 * 1024;   // 32 KB
    private static final int MAX_SIDE  = 150;         // px

    public static byte[] compressToMaxSize(byte[] input,int maxSide,int maxSize) {
        // Empty input returns null, and so does input that BitmapFactory cannot decode.
        if (input == null || input.length == 0) return null;

        // 1. 读取原图并等比缩放
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeByteArray(input, 0, input.length, opt);
        if (src == null) return null;

        Bitmap scaled = scaleToFit(src, maxSide);
        // createScaledBitmap hands back src itself when the size is unchanged.
        if (scaled != src) src.recycle();

        // 2. 质量循环压缩
        byte[] result;
        // Steps of 5 from 90 give encodings at 90, 85 and so on down to 35. After that, quality
        // reaches 30 and the loop stops.
        int quality = 90;
        do {
            result = bitmapToJpegBytes(scaled, quality);
            quality -= 5;
        } while (result.length > maxSize && quality > 30);

        scaled.recycle();
        // When even the last encoding is too large, null is returned rather than an oversized
        // array.
        return result.length <= maxSize ? result : null;
    }

    /**
     * The ratio can exceed 1, so small images are enlarged too. With 150x100 and maxSide 1024, the
     * ratio is min(6.83, 10.24) = 6.83, giving 1024x683.
     */
    private static Bitmap scaleToFit(Bitmap src, int maxSide) {
        int w = src.getWidth(), h = src.getHeight();
        float ratio = Math.min((float) maxSide / w, (float) maxSide / h);
        int nw = Math.round(w * ratio);
        int nh = Math.round(h * ratio);
        return Bitmap.createScaledBitmap(src, nw, nh, true);
    }

    private static byte[] bitmapToJpegBytes(Bitmap bmp, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    /**
     * Everything up to the first comma is cut, which drops a data-URI header. With no comma,
     * indexOf gives -1 and the substring starts at 0, so the whole string is decoded. Malformed
     * Base64 yields null.
     */
    public static byte[] base64ToThumbBytes(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            return Base64.decode(base64.substring(base64.indexOf(",") + 1), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
