/*
 * Links a Flutter event stream to hardware scanner broadcasts. onListen stores the event sink on
 * MainActivity and registers a single ResultBroadcastReceiver for the "android.scanner.scan"
 * action. onCancel unregisters that receiver through MainActivity and drops the sink; the receiver
 * and sink are shared MainActivity fields.
 */
package app.torrerix.bridge;

import android.content.IntentFilter;
import android.os.Build;

import com.torrerix.torrerix.MainActivity;

import io.flutter.plugin.common.EventChannel;

public final class ScannerEventStreamHandler implements EventChannel.StreamHandler {
    public final MainActivity this$0;

    public ScannerEventStreamHandler(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink eventSink) {
        this.this$0.scannerEventSink = eventSink;
        // A stored receiver means one was already created, so a repeated listen only replaces the
        // sink and does not register a second receiver.
        if (this.this$0.scannerReceiverInstance != null) {
            return;
        }
        this.this$0.scannerReceiverInstance = new ResultBroadcastReceiver(this.this$0);
        IntentFilter intentFilter = new IntentFilter("android.scanner.scan");
        try {
            // From API 33 registration goes through ReceiverHelper, while older releases call
            // registerReceiver directly. If registration throws, the error is logged and the
            // instance stays stored, so later listens skip registration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                compat.ReceiverHelper.register(this.this$0, this.this$0.scannerReceiverInstance, intentFilter);
            } else {
                this.this$0.registerReceiver(this.this$0.scannerReceiverInstance, intentFilter);
            }
        } catch (Exception e) {
            logging.ErrorLogger.log("HW scanner registerReceiver error: ", e.getMessage(), "StockTrack");
        }
    }

    @Override
    public final void onCancel(Object arguments) {
        // The receiver is unregistered before the sink is cleared.
        this.this$0.unregisterScannerReceiver();
        this.this$0.scannerEventSink = null;
    }
}
