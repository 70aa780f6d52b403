/*
 * Two no-argument callbacks that let an implementer either cancel or advance a step.
 */
package com.evvilio.market.view.listener;

public interface NextStepListener {
    void cancel();
    void nextStep();
}
