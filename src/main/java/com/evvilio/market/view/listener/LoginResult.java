/*
 * A single-method callback interface that hands a login outcome to its implementer.
 */
package com.evvilio.market.view.listener;

/**
 * Callback whose only result is the app token string after login (null when the dialog closes).
 */
public interface LoginResult {
    void loginResult(String res);
}
