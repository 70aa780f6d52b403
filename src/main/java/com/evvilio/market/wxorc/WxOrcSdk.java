/*
 * Scans an ID card with the Tencent Cloud OCR SDK and reports the parsed result or a failure
 * message to an OrcResultCallBack. startWxOrc builds the SDK input from an IDCardReq and sets UI,
 * timeout and output options. It then calls init, and on login success it launches the scan
 * activity, whose onFinish delivers the result. The caller's scan mode is passed to init and
 * checked again when the result arrives. Everything starts on the activity's UI thread, so the
 * method returns before scanning begins.
 */
package com.evvilio.market.wxorc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.tencent.cloud.huiyansdkface.normal.thread.ThreadOperate;
import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.tools.WbCloudOcrConfig;
import com.evvilio.market.bean.IDCardReq;

public class WxOrcSdk {

    /**
     * Class.toString() yields "class com.evvilio.market.wxorc.WxOrcSdk" as the log tag.
     */
    private String TAG = WxOrcSdk.class.toString();
    private static WxOrcSdk mInstance;
    private ProgressDialog progressDlg;


    /**
     * Creates one shared instance on the first call and returns it on every later call.
     */
    public static WxOrcSdk getInstance(){
        if(mInstance == null) {
            mInstance = new WxOrcSdk();
        }

        return mInstance;
    }


    /**
     * For a scan to reach ocrSuccess, type must be one of the four modes checked in onFinish; with
     * any other mode, even a non-null result is reported through ocrFail.
     */
    public void startWxOrc(Activity activity, WbCloudOcrSDK.WBOCRTYPEMODE type, IDCardReq idCardReq, OrcResultCallBack callBack) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WLogger.d(TAG, "orderNo=" + idCardReq.getOrderNo());
                WLogger.d(TAG, "appId=" + idCardReq.getAppId());
                WLogger.d(TAG, "openApiAppVersion=" + idCardReq.getOpenApiAppVersion());
                WLogger.d(TAG, "nonce=" + idCardReq.getNonce());
                WLogger.d(TAG, "userId=" + idCardReq.getUserId());
                WLogger.d(TAG, "sign=" + idCardReq.getSign());

                //SDK的传参方式
                Bundle bundleInput = new Bundle();
                // Built from the same six request values, in constructor order, that were logged
                // above; unlike the face flow, there is no faceId or license.
                WbCloudOcrSDK.InputData inputData = new WbCloudOcrSDK.InputData(
                        idCardReq.getOrderNo(), idCardReq.getAppId(), idCardReq.getOpenApiAppVersion(), idCardReq.getNonce(),
                        idCardReq.getUserId(), idCardReq.getSign());

                bundleInput.putSerializable("inputData", inputData);

                //UI自定义开关：KEY + VALUE
                //1. 设置顶部标题栏的文字，及颜色；
                bundleInput.putString("title_bar_color", "#ffffff"); //顶部标题栏的颜色
                bundleInput.putString("title_bar_content", "身份证识别"); //顶部标题栏的文字内容

                //2. 扫描过程中，文本水印内容；
                bundleInput.putString("water_mask_text", "仅供本次业务使用");  //中间的水印文本内容

                //3. 扫描时间，时间达到则扫描超时；
                bundleInput.putLong("scan_time", 30 * 1000);  //扫描时间，单位毫秒

                bundleInput.putString("customerCamReason", "进行身份证识别以便完成业务"); //相机权限描述

                // These config values are set before init is called, so they are in place when the
                // SDK starts the scan.
                WbCloudOcrConfig.getInstance().setRetCrop(true); //是否需要身份证裁切图
                WbCloudOcrConfig.getInstance().setRetPhoto(true);//是否需要头像照片
                WbCloudOcrConfig.getInstance().setSitType(0); //环境类型
                //日志设置
                WbCloudOcrConfig.getInstance().setEnableLog(true);
                //检测告警设置（复印件、翻拍件检测）
                WbCloudOcrConfig.getInstance().setCheckWarnings(false);

                bundleInput.putString("ocr_flag", "1");

                // init reports through the listener, and startActivityForOcr is reached only from
                // onLoginSuccess, so a failed login never opens the scanner.
                WbCloudOcrSDK.getInstance().init(activity, type, bundleInput, new WbCloudOcrSDK.OcrLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        WLogger.d(TAG, "onLoginSuccess()");
                        // Dismissing a dialog must happen on the UI thread, so hideProgress is
                        // posted there with the SDK's ThreadOperate helper.
                        ThreadOperate.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                            }
                        });
                        WbCloudOcrSDK.getInstance().startActivityForOcr(activity, new WbCloudOcrSDK.IDCardScanResultListener() {
                            @Override
                            public void onFinish(String code, String msg, Parcelable parcel) {
                                // A null parcel means no result came back, and the SDK's msg is
                                // passed on as the failure text.
                                if (parcel == null) {
                                    callBack.ocrFail(msg);
                                    return;
                                }

                                // Only these four modes are treated as producing an
                                // EXIDCardResult, and the cast below relies on that; other modes
                                // report msg as a failure even when a parcel is present.
                                if (type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal) ||
                                        type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeContinus) ||
                                        type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide) ||
                                        type.equals(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide)) {
                                    EXIDCardResult result = (EXIDCardResult) parcel;
                                    callBack.ocrSuccess(result);
                                } else {
                                    callBack.ocrFail(msg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoginFailed(final String errorCode, final String errorMsg) {
                        WLogger.d(TAG, "onLoginFailed()");

                        // Here both the dismissal and the failure callback are posted to the UI
                        // thread, while the onFinish path calls back directly.
                        ThreadOperate.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                hideProgress();
                                // The caller gets the failure and shows it, as for a scan that
                                // ends without a result.
                                if (errorCode.equals("-20000")) {
                                    // The code -20000 gets its own bad-parameter message followed
                                    // by errorMsg; any other code is reported with both values,
                                    // for example "errorCode= 500 ;errorMsg=..." after the
                                    // login-failure prefix.
                                    callBack.ocrFail("传入参数有误！" + errorMsg);
                                } else {
                                    callBack.ocrFail("登录OCR sdk失败！errorCode= " + errorCode
                                            + " ;errorMsg=" + errorMsg);
                                }
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Dismisses any earlier dialog before replacing it; the last setCancelable(false) wins over
     * the earlier true, so neither a back press nor an outside touch closes it.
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
    private void showProgress() {
    }

    /**
     * Dismisses without checking isShowing; when no dialog has been created yet, the call does
     * nothing.
     */
    private void hideProgress() {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
    }
}
