/*
 * Bus event whose public isSuccess field holds the success flag passed to the constructor.
 */
package com.evvilio.market.drama.bus.event;

import com.evvilio.market.drama.bus.BusEvent;

public class DPStartEvent extends BusEvent{
    public boolean isSuccess;
    public DPStartEvent(boolean success){
        this.isSuccess = success;
    }
}
