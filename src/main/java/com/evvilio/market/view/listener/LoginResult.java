package com.evvilio.market.view.listener;

/**
 * Callback whose only result is an openId string.
 */
public interface LoginResult {
    void loginResult(String res);
}
