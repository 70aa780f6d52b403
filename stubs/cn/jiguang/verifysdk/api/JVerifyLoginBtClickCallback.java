/*
 * Stand-in for JVerification (not served here): called members only.
 */
package cn.jiguang.verifysdk.api;

public interface JVerifyLoginBtClickCallback {
    void login();
}
