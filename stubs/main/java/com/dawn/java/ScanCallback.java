// Stand-in for the Dawn scanner service's callback AIDL interface, which the app implements.
package com.dawn.java;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ScanCallback extends IInterface {
    void hardwareVersion(String version);

    void postScanResult(String result);

    abstract class Stub extends Binder implements ScanCallback {
        public static final String DESCRIPTOR = "com.dawn.java.ScanCallback";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        @Override public IBinder asBinder() { return this; }
    }
}
