/*
 * Single-method callback with no arguments, usable as a lambda.
 */
package com.evvilio.market.ad.listener;

/**
 * Called when a task countdown has run to its end.
 */
public interface PlanWorkListener {
    void onPlanComplete();
}
