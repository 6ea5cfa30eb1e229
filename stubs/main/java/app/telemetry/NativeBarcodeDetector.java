// Stand-in for ML Kit's client proxy of com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector.
package app.telemetry;

import android.os.IBinder;

import ipc.BaseProxy;

public class NativeBarcodeDetector extends BaseProxy {
    public NativeBarcodeDetector(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
