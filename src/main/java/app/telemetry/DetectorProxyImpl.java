/*
 * Binder client proxy for IFrameDetector that passes its remote binder, descriptor and kind
 * straight on to BaseProxy.
 */
package app.telemetry;

import android.os.IBinder;

import ipc.BaseProxy;

public final class DetectorProxyImpl extends BaseProxy implements IFrameDetector {
    public DetectorProxyImpl(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
