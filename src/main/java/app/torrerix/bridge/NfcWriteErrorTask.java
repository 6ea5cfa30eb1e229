/*
 * Ends a waiting NFC write, held in the activity's nfcPendingResult, with a fixed Spanish error
 * chosen by kind: 0 for a write-protected card, and any other kind for a card without NfcA. The
 * reader is turned off and the state reset to idle first. Only the result field is cleared
 * afterwards, and nfcPendingData stays as it was.
 */
package app.torrerix.bridge;

import kotlin.collections.MapsKt;

import com.torrerix.torrerix.MainActivity;

import kotlin.Pair;

import io.flutter.plugin.common.MethodChannel;

public final class NfcWriteErrorTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public NfcWriteErrorTask(MainActivity activity, int kind) {
        this.kind = kind; this.activity = activity;
    }
    @Override public final void run() {
        int kind = this.kind; MainActivity activity = this.activity;
        switch (kind) {
            case 0: { // tarjeta protegida contra escritura
                activity.disableNfcReader();
                activity.nfcState = "idle";
                MethodChannel.Result result = activity.nfcPendingResult;
                if (result != null) {
                    // This map has no uid entry because the task is built without any card data.
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.FALSE),
                        new Pair("error", "Tarjeta protegida contra escritura")
                    }));
                }
                // Clearing the field makes any later reply to this request find null and skip
                // success.
                activity.nfcPendingResult = null;
                return;
            }
            default: { // la tarjeta no soporta NfcA
                activity.disableNfcReader();
                activity.nfcState = "idle";
                MethodChannel.Result result = activity.nfcPendingResult;
                if (result != null) {
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.FALSE),
                        new Pair("error", "Tarjeta no soporta NfcA")
                    }));
                }
                activity.nfcPendingResult = null;
                return;
            }
        }
    }
}
