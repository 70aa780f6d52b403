/*
 * Callback through which a caller receives a single integer step count.
 */
package com.evvilio.market.stepcounts;

public interface StepCountListener {

    void stepCountResult(int stepCount);
}
