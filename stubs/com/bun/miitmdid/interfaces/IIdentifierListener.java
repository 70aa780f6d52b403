// Stand-in for the MSA OAID SDK (not served here): receives the identifier result.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
