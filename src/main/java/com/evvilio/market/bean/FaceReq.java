/*
 * Plain data bean with a getter and setter per field and no checks; every field is null until set.
 * Its first six fields match IDCardReq's by name and type, so the two beans carry the same signed
 * values, and this one adds faceId and license.
 */
package com.evvilio.market.bean;

/**
 * Signed request data for one face check, as returned by UC064: the OCR fields plus faceId and
 * license.
 */
public class FaceReq {

    private String nonce;
    private String appId;
    private String sign;
    private String orderNo;
    private String openApiAppVersion;
    private String userId;
    /**
     * faceId and license are the two values IDCardReq does not carry.
     */
    private String faceId;
    private String license;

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

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
