/*
 * Client-side binder proxy that asks a remote service to create a native barcode detector.
 * newBarcodeDetector writes its arguments, runs transaction 1, and turns the binder it gets back
 * into a NativeBarcodeDetector.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.BaseProxy;
import remote.RemoteObject;

public final class NativeBarcodeDetectorProxy extends BaseProxy implements IDetector {
    @Override
    public final NativeBarcodeDetector newBarcodeDetector(RemoteObject remoteObject, ImageFrame imageFrame) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, remoteObject);
        // The 1 marks the frame as present ahead of its fields. imageFrame must not be null,
        // because its writeToParcel is called directly.
        data.writeInt(1);
        imageFrame.writeToParcel(data, 0);
        Parcel reply = transactAndReadException(data, 1);
        IBinder strongBinder = reply.readStrongBinder();
        NativeBarcodeDetector detector = null;
        // A null binder yields null. If the binder lives in this process, queryLocalInterface
        // returns that object itself; otherwise the binder is wrapped in a new
        // NativeBarcodeDetector proxy with kind 2.
        if (strongBinder != null) {
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            detector = localInterface instanceof NativeBarcodeDetector ? (NativeBarcodeDetector) localInterface : new NativeBarcodeDetector(strongBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 2);
        }
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return detector;
    }

    public NativeBarcodeDetectorProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
