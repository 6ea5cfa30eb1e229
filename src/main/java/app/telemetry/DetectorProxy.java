package app.telemetry;

import android.os.IBinder;

import ipc.BaseProxy;

/**
 * Client-side binder proxy that only forwards its constructor arguments.
 */
public final class DetectorProxy extends BaseProxy {
    public DetectorProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
