/*
 * Stand-in for JVerification (not served here): called members only.
 */
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {
    void onEvent(int code, String event);
}
