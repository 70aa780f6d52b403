/*
 * A callback interface that delivers one boolean answer to its implementer on each call.
 */
package com.evvilio.market.view.listener;

public interface UsageResult {
    /**
     * Reports a single yes-or-no answer; true means agreed.
     */
    void agreeOrRefuse(boolean isAgree);
}
