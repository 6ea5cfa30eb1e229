// Stand-in for a CameraX camera-control Resolver lambda: completes the future of a control update.
package camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ControlFutureResolver implements CallbackToFutureAdapter.Resolver<Object> {
    public final CameraControlImpl cameraControl;
    public final int kind;

    public ControlFutureResolver(CameraControlImpl cameraControl, int kind) {
        this.cameraControl = cameraControl; this.kind = kind;
    }

    @Override public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        completer.set(null);
        return "updateSessionConfig";
    }
}
