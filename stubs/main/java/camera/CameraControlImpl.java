// Stand-in for CameraX's Camera2CameraControlImpl: torch mode and session-config updates.
package camera;

public class CameraControlImpl {
    public int torchMode;
    public long sessionUpdateId;

    public void setTorch(int mode) {
        torchMode = mode;
        updateSessionConfig();
    }

    /** Applies the current settings to the session; returns the update's id. */
    public long updateSessionConfig() {
        // Only counts the update; unlike CameraX, no settings reach a session.
        return ++sessionUpdateId;
    }
}
