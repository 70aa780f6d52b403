package com.evvilio.market.view;

public interface UsageResult {
    /**
     * Reports a single yes-or-no answer; true means agreed.
     */
    void agreeOrRefuse(boolean agree);
}
