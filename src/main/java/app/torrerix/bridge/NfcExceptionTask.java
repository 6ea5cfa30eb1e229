/*
 * Reports a caught exception to whichever NFC request the kind selects. Every branch first
 * disables the reader and resets the state to idle. The error text is a Spanish prefix joined to
 * the exception message. After the reply the answered result field is cleared, and kinds 0 and
 * default also clear the token or data stored with it.
 */
package app.torrerix.bridge;

import kotlin.collections.MapsKt;

import com.torrerix.torrerix.MainActivity;

import kotlin.Pair;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns an NFC exception into a failure map. Kind 0 goes to the read-write result, kind 1 to the read
 * result, and any other kind to the nfc write result.
 */
public final class NfcExceptionTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Exception error;

    public NfcExceptionTask(MainActivity activity, Exception error, int kind) {
        this.kind = kind; this.activity = activity; this.error = error;
    }
    @Override public final void run() {
        // err is dereferenced in every branch, so the task must be built with a non-null
        // exception.
        int kind = this.kind; Exception err = this.error; MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.disableNfcReader();
                activity.nfcState = "idle";
                MethodChannel.Result result = activity.nfcReadWriteResult;
                if (result != null) {
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.FALSE),
                        new Pair("error", Intrinsics.stringPlus("Error: ", err.getMessage()))
                    }));
                }
                // Clearing the result after the reply keeps a later card event from answering the
                // same Result a second time.
                activity.nfcReadWriteResult = null;
                activity.nfcReadWriteToken = null;
                return;
            }
            case 1: { // Error al leer
                activity.disableNfcReader();
                activity.nfcState = "idle";
                // This branch answers nfcReadResult and clears only that field. The NFC state
                // is still reset to "idle".
                MethodChannel.Result result = activity.nfcReadResult;
                if (result != null) {
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.FALSE),
                        new Pair("error", Intrinsics.stringPlus("Error al leer: ", err.getMessage()))
                    }));
                }
                activity.nfcReadResult = null;
                return;
            }
            default: { // Error al escribir
                activity.disableNfcReader();
                activity.nfcState = "idle";
                // nfcPendingResult is also answered by NfcCardSuccessTask's default kind and by
                // NfcWriteErrorTask. Each of them clears it, so only the first task to run sends a
                // reply and the others find null.
                MethodChannel.Result result = activity.nfcPendingResult;
                if (result != null) {
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.FALSE),
                        new Pair("error", Intrinsics.stringPlus("Error al escribir: ", err.getMessage()))
                    }));
                }
                activity.nfcPendingResult = null;
                activity.nfcPendingData = null;
                return;
            }
        }
    }
}
