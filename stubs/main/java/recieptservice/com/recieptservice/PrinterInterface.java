// Stand-in for the Senraise printer service's AIDL interface: the members this app calls, and
// Stub.asInterface for the binder the service hands over when bound.
package recieptservice.com.recieptservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.torrerix.bridge.IPrinterCallback;

public interface PrinterInterface extends IInterface {
    void printText(String text, float textSize, int typeface, boolean bold, int align, IPrinterCallback callback) throws RemoteException;

    void printBarcode(String content, int symbology, int height, int width, IPrinterCallback callback) throws RemoteException;

    void beginWork(IPrinterCallback callback) throws RemoteException;

    void endWork(IPrinterCallback callback) throws RemoteException;

    void printEpsonData(byte[] data, IPrinterCallback callback) throws RemoteException;

    int nextLine() throws RemoteException;

    void printPic(byte[] data, IPrinterCallback callback) throws RemoteException;

    void setAlignment(int align) throws RemoteException;

    void setTextSize(float size) throws RemoteException;

    void setTextBold(boolean bold) throws RemoteException;

    void printText(String text) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width) throws RemoteException;

    void beginWork() throws RemoteException;

    void endWork() throws RemoteException;

    void nextLine(int lines) throws RemoteException;

    void printEpson(byte[] data) throws RemoteException;

    void printBitmap(Bitmap bitmap) throws RemoteException;

    /**
     * No onTransact here, so a Stub dispatches no incoming call; generated AIDL stubs route each
     * code to its method.
     */
    abstract class Stub extends Binder implements PrinterInterface {
        public static final String DESCRIPTOR = "recieptservice.com.recieptservice.PrinterInterface";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        /** The service object when it lives in this process; null for a missing binder. */
        public static PrinterInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here; generated AIDL wraps it in a Proxy.
            return local instanceof PrinterInterface ? (PrinterInterface) local : null;
        }

        @Override public IBinder asBinder() { return this; }
    }
}
