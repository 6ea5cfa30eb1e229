// Stand-in for CameraX's Camera2CameraImpl: its state and the forced open that resuming asks for.
package camera;

public class CameraImpl {
    public boolean activeResumingMode;
    public CameraState state = CameraState.PENDING_OPEN;

    /** Opens the camera now, without waiting for it to become available. */
    public void tryForceOpen(boolean fromScheduledCameraReopen) {
        // Only sets the state; no camera device is opened, unlike CameraX.
        state = CameraState.OPENING;
    }
}
