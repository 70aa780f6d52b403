/*
 * Runs a face liveness check, compared against an ID card, through the Tencent Cloud face SDK and
 * reports the outcome to a FaceResultCallBack. openCloudFaceService copies the request fields into
 * the SDK input and configures the SDK through a Bundle. It then logs in with initSdk, and
 * verification starts only after login succeeds. The SDK is released after either the finish
 * callback or the login-failure callback. All of this is posted to the activity's UI thread, so
 * the call returns at once and results arrive only through the callback.
 */
package com.evvilio.market.wxorc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.evvilio.market.bean.FaceReq;

public class WxFaceSdk {

    /**
     * Class.toString() prefixes the name with "class ", so log lines are tagged "class
     * com.evvilio.market.wxorc.WxFaceSdk".
     */
    private String TAG = WxFaceSdk.class.toString();
    private static WxFaceSdk mInstance;
    private ProgressDialog progressDlg;
    /**
     * True from just before initSdk until login fails or verification finishes; it is private and
     * written only in openCloudFaceService's callbacks.
     */
    private boolean isFaceVerifyInService = false;


    /**
     * Creates the shared instance on the first call and returns the same one afterwards; all
     * request data comes in as method arguments, not instance state.
     */
    public static WxFaceSdk getInstance(){
        if(mInstance == null) {
            mInstance = new WxFaceSdk();
        }

        return mInstance;
    }

    public void openCloudFaceService(Activity activity, FaceReq faceReq, FaceResultCallBack callBack) {
        // Posting to the UI thread lets callers invoke this from any thread, but the method
        // returns before the SDK starts, so callers must wait for the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "openCloudFaceService" );
                // Maps the FaceReq fields in the order the InputData constructor takes them, with
                // GRADE as the fixed mode and the license last.
                WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceReq.getFaceId(), faceReq.getOrderNo(),
                        faceReq.getAppId(), faceReq.getOpenApiAppVersion(), faceReq.getNonce(),
                        faceReq.getUserId(), faceReq.getSign(), FaceVerifyStatus.Mode.GRADE,faceReq.getLicense());

                Bundle bundle = new Bundle();
                bundle.putSerializable("inputData", inputData); //传入参数
                bundle.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn");//设置语言

                bundle.putString("colorMode", "white");//颜色模式
                // Video upload, voice prompts and landscape are all switched off for the
                // verification screen.
                bundle.putBoolean("videoUpload", false);
                bundle.putBoolean("playVoice", false);
                bundle.putBoolean("isLandscape", false);
                //开关 ，是否依赖系统
                bundle.putBoolean("isFollowSystem", false);

                // 是否返回活体视频
                bundle.putBoolean("returnVideo", true);

                //---------------   ↓↓↓↓↓   以下为活体检测过程中界面显示的文字说明   ↓↓↓↓↓  -----------------
                // （活体识别过程中用户看着的一直动的界面的文字）
                bundle.putString("customerTipsInLive", "扫描人脸后与您身份证进行对比");
                // （活体识别成功之后，进入人脸比较过程中，用户看着的一直在等待的界面的文字）
                bundle.putString("customerTipsInUpload", "已提交审核，请等待结果");
                // （活体检测启动的时候的第一屏的那个界面上面的文字说明）
                bundle.putString("customerLongTip", "");
                // **************   ↑↑↑↑↑   以上为活体检测过程中界面显示的文字说明    ↑↑↑↑↑  ****************

                //设置与身份证比对
                bundle.putString("compareType", "idCard");

                //开关 ，是否开启日志
                bundle.putBoolean("isEnableLog", true);

                Log.d(TAG, "WbCloudFaceVerifySdk initSdk" );
                // Set before initSdk so the flag already covers the asynchronous login phase.
                isFaceVerifyInService = true;
                WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new WbCloudFaceVerifyLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        Log.i(TAG, "onLoginSuccess");
                        // Verification starts from inside onLoginSuccess, so it never runs before
                        // login completes.
                        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new WbCloudFaceVerifyResultListener() {
                            @Override
                            public void onFinish(WbFaceVerifyResult result) {
                                // Cleared before any callback, so the flag is already false when
                                // the caller hears the outcome.
                                isFaceVerifyInService = false;
                                if (result != null) {
                                    if (result.isSuccess()) {
                                        Log.d(TAG, "刷脸成功! liveRate=" + result.getLiveRate()
                                                + "; similarity=" + result.getSimilarity());
                                        callBack.faceSuccess(result);
                                    } else {
                                        // 刷脸失败
                                        WbFaceError error = result.getError();
                                        if (error != null) {
                                            Log.d(TAG, "刷脸失败！domain=" + error.getDomain()
                                                    + " ;code= " + error.getCode()
                                                    + " ;desc=" + error.getDesc()
                                                    + ";reason=" + error.getReason());
                                            // Only the compare-server domain is routed to
                                            // faceSuccess, and every other domain ends in faceFail
                                            // with the error description, so a faceSuccess
                                            // receiver must still check result.isSuccess().
                                            if(error.getDomain().equals("WBFaceErrorDomainCompareServer")){
                                                // 比对服务端返回的失败仍按成功结果回调
                                                callBack.faceSuccess(result);
                                            }else{
                                                callBack.faceFail(error.getDesc());
                                            }

                                        } else {
                                            // With a failed result but no error object, neither
                                            // callback method runs, and only this log line records
                                            // it.
                                            Log.e(TAG, "sdk返回error为空！");
                                        }
                                    }
                                } else {
                                    // A null result likewise reaches no callback method; the flag
                                    // is still cleared and the SDK still released below.
                                    Log.e(TAG, "sdk返回结果为空！");
                                }
                                Log.d(TAG, "更新userId");
                                // Released after the callback has returned, so every
                                // openCloudFaceService call goes through initSdk again.
                                WbCloudFaceVerifySdk.getInstance().release();
                            }
                        });
                    }

                    @Override
                    public void onLoginFailed(WbFaceError error) {
                        // 登录失败
                        Log.i(TAG, "onLoginFailed!");
                        // Cleared here too, because on this path startWbFaceVerifySdk is never
                        // called and onFinish never runs.
                        isFaceVerifyInService = false;
                        if (error != null) {
                            Log.d(TAG, "登录失败！domain=" + error.getDomain()
                                    + " ;code= " + error.getCode()
                                    + " ;desc=" + error.getDesc()
                                    + ";reason=" + error.getReason());
                            callBack.faceFail(error.getDesc());
                        } else {
                            // As on the finish path, a null error means the caller receives no
                            // callback.
                            Log.e(TAG, "sdk返回error为空！");
                        }
                        // Releasing on login failure as well keeps the SDK from staying
                        // initialized after either outcome.
                        WbCloudFaceVerifySdk.getInstance().release();
                    }
                });
            }
        });

    }


    /**
     * Guards against both a missing dialog and one that is already hidden, so repeated calls are
     * harmless.
     */
    private void hideProgress() {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
    }
    /**
     * Shows the dialog only if initProgress has created it and it is not already visible.
     */
    private void showProgress() {
        if (progressDlg != null && !progressDlg.isShowing()) {
            progressDlg.show();
        }
    }
    /**
     * Dismisses any earlier dialog before replacing it, so at most one is held; the final
     * setCancelable(false) overrides the earlier true, leaving it closable neither by back press
     * nor by an outside touch.
     */
    private void initProgress(Context context) {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
        progressDlg = new ProgressDialog(context);
        progressDlg.setMessage("加载中...");
        progressDlg.setIndeterminate(true);
        progressDlg.setCanceledOnTouchOutside(false);
        progressDlg.setCancelable(true);
        progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDlg.setCancelable(false);
    }

}
