// Stand-in for a CameraX camera control (torch/zoom style) that follows the camera's active state.
package controls;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import camera.CameraControlImpl;
import java.util.concurrent.Executor;

public class ActiveStateControl {
    public boolean active;
    public boolean pendingUpdate;
    public CameraControlImpl cameraControl;
    public CallbackToFutureAdapter.Completer<Object> completer;
    public Executor executor;
}
