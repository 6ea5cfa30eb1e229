/*
 * Tracks the binding to the scan service for MainActivity. On connect it wraps the binder as a
 * ScanInterface, marks the scanner bound and registers MainActivity's scanEventReceiver for
 * results; on disconnect it clears the interface and the bound flag.
 */
package app.torrerix.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dawn.java.ScanInterface;
import com.torrerix.torrerix.MainActivity;

public final class ScanServiceConnection implements ServiceConnection {
    public final MainActivity this$0;

    public ScanServiceConnection(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.this$0.scanInterface = ScanInterface.Stub.asInterface(service);
        this.this$0.dawnScannerBound = true;
        try {
            // asInterface may give null, in which case registration is skipped. A failed
            // registration is only logged, and the binding stays marked as bound.
            if (this.this$0.scanInterface != null) {
                this.this$0.scanInterface.setPostScanResult(this.this$0.scanEventReceiver);
            }
        } catch (Exception e) {
            logging.ErrorLogger.log("DLScaner setPostScanResult error: ", e.getMessage(), "StockTrack");
        }
        Log.i("StockTrack", "DLScaner ScanService connected");
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Both shared fields are reset to match the unbound state.
        this.this$0.scanInterface = null;
        this.this$0.dawnScannerBound = false;
        Log.w("StockTrack", "DLScaner ScanService disconnected");
    }
}
