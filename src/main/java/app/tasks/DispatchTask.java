package app.tasks;

import com.torrerix.torrerix.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * One Runnable for several posted jobs, chosen by kind. Kind 2 answers an NFC read on the
 * activity's ussdPendingResult with the card's uid and the text read from it.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(Object first, Object second, Object third) {
        this(first, second, third, 0);
    }

    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind; this.first = first; this.second = second; this.third = third;
    }

    @Override public final void run() {
        switch (kind) {
            case 2: {
                MainActivity activity = (MainActivity) first;
                activity.disableNfcReader();
                activity.nfcState = "idle";
                MethodChannel.Result result = activity.ussdPendingResult;
                if (result != null) {
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.TRUE),
                        new Pair("uid", third),
                        new Pair("text", second)
                    }));
                }
                activity.ussdPendingResult = null;
                return;
            }
            default:
                return;
        }
    }
}
