/*
 * Binder client proxy that only passes its remote binder, descriptor and kind on to BaseProxy.
 */
package app.telemetry;

import android.os.IBinder;

import ipc.BaseProxy;

public final class DetectorProxy extends BaseProxy {
    public DetectorProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
