/*
 * Ends a waiting NFC request with a success map, on whichever of the activity's two result fields
 * the kind names. Both branches disable the reader and reset the state to idle before the reply.
 * They then clear the result field together with its paired token or data field, so the next
 * request starts with nothing stored.
 */
package app.torrerix.bridge;

import kotlin.collections.MapsKt;

import com.torrerix.torrerix.MainActivity;

import kotlin.Pair;

import io.flutter.plugin.common.MethodChannel;

/**
 * Kind 0 completes nfcReadWriteResult and any other kind completes nfcPendingResult. Both reply
 * with success true, the uid and the token.
 */
public final class NfcCardSuccessTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String uid;
    public final String token;

    public NfcCardSuccessTask(MainActivity activity, String uid, String token, int kind) {
        this.kind = kind; this.activity = activity; this.uid = uid; this.token = token;
    }
    @Override public final void run() {
        int kind = this.kind; String token = this.token; String uid = this.uid;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.disableNfcReader();
                activity.nfcState = "idle";
                // A null result means nothing is waiting, but the fields below are still cleared.
                MethodChannel.Result result = activity.nfcReadWriteResult;
                if (result != null) {
                    // mapOf keeps insertion order, so the keys go out as success, uid, token. A
                    // null uid or token is sent as a null value.
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.TRUE),
                        new Pair("uid", uid),
                        new Pair("token", token)
                    }));
                }
                activity.nfcReadWriteResult = null;
                // Clearing both the result and the token leaves no read-write request recorded on
                // the activity.
                activity.nfcReadWriteToken = null;
                return;
            }
            default: {
                activity.disableNfcReader();
                activity.nfcState = "idle";
                MethodChannel.Result result = activity.nfcPendingResult;
                if (result != null) {
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.TRUE),
                        new Pair("uid", uid),
                        new Pair("token", token)
                    }));
                }
                activity.nfcPendingResult = null;
                // The default branch pairs nfcPendingResult with nfcPendingData, so it clears that
                // field instead of a token.
                activity.nfcPendingData = null;
                return;
            }
        }
    }
}
