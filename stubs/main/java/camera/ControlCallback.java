// Stand-in for a CameraX camera-control listener lambda (kind 3: the replayed update was applied).
package camera;

import controls.ActiveStateControl;

public final class ControlCallback implements Runnable {
    public final ActiveStateControl control;
    public final int kind;

    public ControlCallback(ActiveStateControl control, int kind) {
        this.control = control; this.kind = kind;
    }

    /** The waiting completer learns that its update reached the session. */
    @Override public void run() {
        if (control.completer != null) {
            control.completer.set(null);
            control.completer = null;
        }
    }
}
