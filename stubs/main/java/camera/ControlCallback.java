// Stand-in for a CameraX camera-control listener lambda, run when a control update completes.
package camera;

import controls.ActiveStateControl;

public final class ControlCallback implements Runnable {
    public final ActiveStateControl control;
    public final int kind;

    public ControlCallback(ActiveStateControl control, int kind) {
        this.control = control; this.kind = kind;
    }

    @Override public void run() {
    }
}
