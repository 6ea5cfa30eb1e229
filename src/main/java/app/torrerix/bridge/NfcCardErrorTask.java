/*
 * Handles one NFC card event chosen by kind, and is posted through runOnUiThread, as
 * ResultBroadcastReceiver does with kind 3. Kinds 0 and 1 first turn off the reader and set the
 * NFC state back to idle. They then end the waiting read-write request with a failure map that
 * carries the card uid held in data. Kinds 2 and 3 forward data unchanged to the scanner event
 * sink.
 */
package app.torrerix.bridge;

import kotlin.collections.MapsKt;

import com.torrerix.torrerix.MainActivity;

import kotlin.Pair;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

public final class NfcCardErrorTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String data;

    public NfcCardErrorTask(MainActivity activity, String data, int kind) {
        this.kind = kind; this.activity = activity; this.data = data;
    }
    @Override public final void run() {
        int kind = this.kind; String data = this.data; MainActivity activity = this.activity;
        switch (kind) {
            case 0: { // tarjeta protegida contra escritura
                activity.disableNfcReader();
                activity.nfcState = "idle";
                // The result is read once. Null means no request is waiting, and the failure map
                // is then dropped.
                MethodChannel.Result result = activity.nfcReadWriteResult;
                if (result != null) {
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.FALSE),
                        new Pair("error", "Tarjeta protegida contra escritura"),
                        new Pair("uid", data)
                    }));
                }
                // Clearing the field after the reply stops a later event from calling success
                // again on the same Result, which accepts only one reply.
                activity.nfcReadWriteResult = null;
                return;
            }
            case 1: { // la tarjeta no soporta NfcA
                activity.disableNfcReader();
                activity.nfcState = "idle";
                MethodChannel.Result result = activity.nfcReadWriteResult;
                if (result != null) {
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.FALSE),
                        new Pair("error", "Tarjeta no soporta NfcA"),
                        new Pair("uid", data)
                    }));
                }
                activity.nfcReadWriteResult = null;
                return;
            }
            case 2: { // envía el dato al EventSink
                EventChannel.EventSink sink = activity.scannerEventSink;
                // When no listener is attached the sink is null and the data is discarded.
                if (sink != null) sink.success(data);
                return;
            }
            default: { // envía el dato al EventSink
                EventChannel.EventSink sink = activity.scannerEventSink;
                if (sink != null) sink.success(data);
                return;
            }
        }
    }
}
