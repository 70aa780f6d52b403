/*
 * Plain data bean: one private String per value with a matching getter and setter, no validation,
 * and all values null until set. FaceReq has the same six fields under the same names plus faceId
 * and license.
 */
package com.evvilio.market.bean;

/**
 * Signed request data for one OCR scan, as returned by UC065 (nonce, appId, sign, orderNo,
 * version, userId).
 */
public class IDCardReq {

    private String nonce;
    private String appId;
    private String sign;
    private String orderNo;
    private String openApiAppVersion;
    private String userId;

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOpenApiAppVersion() {
        return openApiAppVersion;
    }

    public void setOpenApiAppVersion(String openApiAppVersion) {
        this.openApiAppVersion = openApiAppVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
