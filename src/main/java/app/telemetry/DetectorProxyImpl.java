package app.telemetry;

import android.os.IBinder;

import ipc.BaseProxy;

/**
 * Client-side binder proxy for IFrameDetector that only forwards its constructor arguments.
 */
public final class DetectorProxyImpl extends BaseProxy implements IFrameDetector {
    public DetectorProxyImpl(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
