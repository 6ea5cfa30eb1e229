/*
 * Runs one posted job chosen by kind, reading three untyped slots whose meaning depends on that
 * kind. Kind 2 closes an NFC read on the activity, kind 21 starts focus and metering, and every
 * other kind completes a future's completer, either from a cancellable block or from a renderer's
 * initialisation.
 */
package app.tasks;

import com.torrerix.torrerix.MainActivity;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import camerax.DynamicRange;
import camerax.FocusMeteringAction;

import capture.FocusController;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

import processing.DefaultSurfaceProcessor;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * One Runnable for several posted jobs, chosen by kind. Kind 2 answers an NFC read on the
 * activity's nfcReadResult with the card's uid and the text read from it. The three-argument
 * form (kind 0) initialises a GL processor's renderer for a target, or runs a block unless its
 * future was cancelled; kind 21 starts a focus-and-metering action.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 2 or 21, including the 0 the three-argument
     * constructor gives, takes the default branch.
     */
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
                // For kind 2, second is the text read and third the card uid, so the map keys pair
                // them crosswise to the slot order.
                MainActivity activity = (MainActivity) first;
                activity.disableNfcReader();
                activity.nfcState = "idle";
                MethodChannel.Result result = activity.nfcReadResult;
                if (result != null) {
                    result.success(MapsKt.mapOf(new Pair[]{
                        new Pair("success", Boolean.TRUE),
                        new Pair("uid", third),
                        new Pair("text", second)
                    }));
                }
                // Cleared even when it was already null, so a second run of the same task answers
                // nothing.
                activity.nfcReadResult = null;
                return;
            }
            case 21: {
                ((FocusController) first).startFocusAndMetering((CallbackToFutureAdapter.Completer<Object>) second, (FocusMeteringAction) third);
                return;
            }
            default: {
                // The first slot's type tells the two default forms apart: a flag means a guarded
                // block, anything else a surface processor.
                if (first instanceof AtomicBoolean) {
                    CallbackToFutureAdapter.Completer<Object> completer = (CallbackToFutureAdapter.Completer<Object>) second;
                    // A set flag skips the block and leaves the completer unanswered by this task.
                    if (!((AtomicBoolean) first).get()) {
                        try {
                            completer.set(((Function0<?>) third).invoke());
                        } catch (Exception e) {
                            completer.setException(e);
                        }
                    }
                    return;
                }
                // Here the completer sits in the third slot, unlike the guarded form where it is
                // second, and only a RuntimeException becomes a failed future.
                CallbackToFutureAdapter.Completer<Object> completer = (CallbackToFutureAdapter.Completer<Object>) third;
                try {
                    ((DefaultSurfaceProcessor) first).renderer.init((DynamicRange) second);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                return;
            }
        }
    }
}
