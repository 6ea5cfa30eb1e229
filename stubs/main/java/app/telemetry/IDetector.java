// Stand-in for ML Kit's INativeBarcodeDetectorCreator binder interface.
package app.telemetry;

import android.os.IInterface;
import android.os.RemoteException;

import remote.RemoteObject;

public interface IDetector extends IInterface {
    NativeBarcodeDetector newBarcodeDetector(RemoteObject remoteObject, ImageFrame imageFrame) throws RemoteException;
}
