/*
 * Receiver interface through which bus events are delivered to a listener.
 */
package com.evvilio.market.drama.bus;

public interface IBusListener {
    void onBusEvent(BusEvent event);
}
