/*
 * Stand-in for the Tencent Cloud OCR SDK com.tencent.cloud.huiyansdkocr (not served here): scan
 * options. No scan runs here, so they are only kept.
 */
package com.tencent.cloud.huiyansdkocr.tools;

public class WbCloudOcrConfig {
    private static WbCloudOcrConfig instance;
    private boolean retCrop;
    private boolean retPhoto;
    private int sitType;
    private boolean enableLog;
    private boolean checkWarnings;

    public static synchronized WbCloudOcrConfig getInstance() {
        if (instance == null) {
            instance = new WbCloudOcrConfig();
        }
        return instance;
    }

    public void setRetCrop(boolean retCrop) {
        this.retCrop = retCrop;
    }

    public void setRetPhoto(boolean retPhoto) {
        this.retPhoto = retPhoto;
    }

    public void setSitType(int sitType) {
        this.sitType = sitType;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setCheckWarnings(boolean checkWarnings) {
        this.checkWarnings = checkWarnings;
    }
}
