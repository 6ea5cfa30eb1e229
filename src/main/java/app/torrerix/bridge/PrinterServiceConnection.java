package app.torrerix.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.torrerix.torrerix.MainActivity;

import recieptservice.com.recieptservice.PrinterInterface;

/**
 * ServiceConnection para el binding al Senraise PrinterService (AIDL).
 * onServiceConnected/onServiceDisconnected actualizan los campos senraisePrinterService/senraiseBound.
 */
public final class PrinterServiceConnection implements ServiceConnection {
    public final MainActivity activity;
    public PrinterServiceConnection(MainActivity activity) { super(); this.activity = activity; }

    /**
     * Runs on binding; the activity's fields are the only record of the connection, so printing
     * code must check senraiseBound or a null senraisePrinterService before use.
     */
    @Override public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // asInterface wraps the binder in the AIDL proxy, or returns the local object when the
        // service lives in the same process.
        PrinterInterface iface = PrinterInterface.Stub.asInterface(iBinder);
        MainActivity activity = this.activity;
        activity.senraisePrinterService = iface;
        activity.senraiseBound = true;
        Log.i("TorreRix", "Senraise PrinterService connected");
    }
    /**
     * Clearing both fields keeps them consistent, so no caller keeps a stale proxy after the
     * service process dies.
     */
    @Override public final void onServiceDisconnected(ComponentName componentName) {
        MainActivity activity = this.activity;
        activity.senraisePrinterService = null;
        activity.senraiseBound = false;
        Log.w("TorreRix", "Senraise PrinterService disconnected");
    }
}
