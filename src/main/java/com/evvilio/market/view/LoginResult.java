package com.evvilio.market.view;

/**
 * Callback whose only result is an openId string.
 */
public interface LoginResult {
    void loginResult(String openId);
}
