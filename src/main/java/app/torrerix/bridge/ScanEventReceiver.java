package app.torrerix.bridge;

import android.util.Log;

import com.dawn.java.ScanCallback;
import com.torrerix.torrerix.MainActivity;

public final class ScanEventReceiver extends ScanCallback.Stub {
    public final MainActivity this$0;

    public ScanEventReceiver(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override // com.dawn.java.ScanCallback
    public final void hardwareVersion(String str) {
        Log.i("StockTrack", "DLScaner HW version: " + str);
    }

    @Override // com.dawn.java.ScanCallback
    public final void postScanResult(String str) {
        if (str == null || str.length() == 0) {
            return;
        }
        MainActivity mainActivity = this.this$0;
        mainActivity.runOnUiThread(new NfcCardErrorTask(mainActivity, str, 2));
    }
}
