package com.evvilio.market.view.listener;

public interface UsageResult {
    void agreeOrRefuse(boolean isAgree);
}
