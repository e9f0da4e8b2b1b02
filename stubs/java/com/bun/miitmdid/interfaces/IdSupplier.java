// Stand-in for the MSA OAID SDK's IdSupplier. Only the members the app calls.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
