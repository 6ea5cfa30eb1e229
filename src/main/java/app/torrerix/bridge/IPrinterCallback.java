package app.torrerix.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Result callback handed to the printer services (AIDL style): the service calls onResult with
 * its status code and an optional message when a print job ends.
 */
public interface IPrinterCallback extends IInterface {
    void onResult(int status, String msg);

    abstract class Stub extends Binder implements IPrinterCallback {
        public static final String DESCRIPTOR = "app.torrerix.bridge.IPrinterCallback";

        /**
         * attachInterface records this object under DESCRIPTOR, so a same-process
         * queryLocalInterface for it returns this instance.
         */
        public Stub() { attachInterface(this, DESCRIPTOR); }

        @Override public IBinder asBinder() { return this; }
    }
}
