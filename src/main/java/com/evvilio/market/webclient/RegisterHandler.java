/*
 * One handler method per action, mostly without arguments; the few that take input receive a URL,
 * a type, payment params or an order number as a string.
 */
package com.evvilio.market.webclient;

public interface RegisterHandler {
    void getLocation();
    void version();
    void logout();
    void otherWebView(String url);
    void permission();
    void gameWebView(String url);
    void idCardFront();
    void idCardBack();
    void videoView();
    void oneKeyLogin();
    void motion(String url, String type);
    void loginNotice();
    void wxpay(String params);
    void alipay(String orderNo);
}
