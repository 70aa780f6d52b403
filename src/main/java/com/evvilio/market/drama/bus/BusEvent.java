package com.evvilio.market.drama.bus;

/**
 * Base type of the events an IBusListener receives (DJXStartEvent, DPStartEvent).
 */
public class BusEvent {
}
