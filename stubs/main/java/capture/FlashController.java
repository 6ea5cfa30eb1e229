// Stand-in for CameraX's TorchControl: flash unit, active state, torch state and the pending enableTorch.
package capture;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import camera.CameraControlImpl;

public final class FlashController {
    public final boolean hasFlashUnit;
    public final CameraControlImpl cameraControl;
    public boolean isActive;
    public boolean torchEnabled;
    public int torchState;
    public CallbackToFutureAdapter.Completer<Void> pendingTorchCompleter;

    public FlashController(boolean hasFlashUnit, CameraControlImpl cameraControl) {
        this.hasFlashUnit = hasFlashUnit; this.cameraControl = cameraControl;
    }

    /** Publishes the torch state that observers read. */
    public void updateTorchState(int state) {
        torchState = state;
    }
}
