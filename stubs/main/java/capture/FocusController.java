// Stand-in for CameraX's FocusMeteringControl: its executor and the running focus-and-metering action.
package capture;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import camerax.FocusMeteringAction;
import errors.CanceledOperationException;
import java.util.concurrent.Executor;

public final class FocusController {
    public final Executor executor;
    public FocusMeteringAction action;
    public CallbackToFutureAdapter.Completer<Object> completer;

    public FocusController(Executor executor) {
        this.executor = executor;
    }

    /** Starts the action; a running one is cancelled, its completer failed. */
    public void startFocusAndMetering(CallbackToFutureAdapter.Completer<Object> completer, FocusMeteringAction action) {
        if (this.completer != null) {
            this.completer.setException(new CanceledOperationException("Cancelled by another startFocusAndMetering()"));
        }
        this.completer = completer;
        this.action = action;
    }
}
