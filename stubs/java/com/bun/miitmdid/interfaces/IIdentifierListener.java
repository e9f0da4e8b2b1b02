// Stand-in for the MSA OAID SDK's IIdentifierListener. Only the members the app uses.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier idSupplier);
}
