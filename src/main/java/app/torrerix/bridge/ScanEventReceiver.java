/*
 * Receives scanner binder callbacks: it logs the reported hardware version and hands each
 * non-empty scan result to MainActivity on its UI thread, through a NfcCardErrorTask built with
 * the value 2.
 */
package app.torrerix.bridge;

import android.util.Log;

import com.dawn.java.ScanCallback;
import com.torrerix.torrerix.MainActivity;

public final class ScanEventReceiver extends ScanCallback.Stub {
    public final MainActivity this$0;

    public ScanEventReceiver(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public final void hardwareVersion(String version) {
        Log.i("StockTrack", "DLScaner HW version: " + version);
    }

    @Override
    public final void postScanResult(String result) {
        // Null or empty results are dropped, so no task is posted for them.
        if (result == null || result.length() == 0) {
            return;
        }
        MainActivity mainActivity = this.this$0;
        // Binder callbacks arrive off the UI thread, so the work is posted through runOnUiThread.
        mainActivity.runOnUiThread(new NfcCardErrorTask(mainActivity, result, 2));
    }
}
