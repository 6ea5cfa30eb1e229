// Stand-in for a CameraX camera-control Resolver lambda (kind 1: updateSessionConfigAsync).
package camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ControlFutureResolver implements CallbackToFutureAdapter.Resolver<Object> {
    public final CameraControlImpl cameraControl;
    public final int kind;

    public ControlFutureResolver(CameraControlImpl cameraControl, int kind) {
        this.cameraControl = cameraControl; this.kind = kind;
    }

    @Override public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        // Completes at once; CameraX completes after the session applies it.
        completer.set(cameraControl.updateSessionConfig());
        return "updateSessionConfigAsync";
    }
}
