// Stand-in for CameraX's CameraControl.OperationCanceledException, as the torch control raises it.
package app.tasks;

public final class CameraOperationException extends Exception {
    public CameraOperationException(String message) {
        super(message);
    }
}
