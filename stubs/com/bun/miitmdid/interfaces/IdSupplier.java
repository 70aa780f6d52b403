// Stand-in for the MSA OAID SDK (not served here): the device identifiers the SDK hands over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
