// Stand-in for the Dawn scanner service's AIDL interface: the members this app calls, and
// Stub.asInterface for the binder the service hands over when bound.
package com.dawn.java;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ScanInterface extends IInterface {
    void startScan() throws RemoteException;

    void stoptScan() throws RemoteException;

    void setPostScanResult(ScanCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ScanInterface {
        public static final String DESCRIPTOR = "com.dawn.java.ScanInterface";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        /** The service object when it lives in this process; null for a missing binder. */
        public static ScanInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null; generated AIDL returns a proxy.
            return local instanceof ScanInterface ? (ScanInterface) local : null;
        }

        @Override public IBinder asBinder() { return this; }
    }
}
