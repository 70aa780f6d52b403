package com.evvilio.market.view.listener;

public interface LoginResult {
    void loginResult(String res);
}
