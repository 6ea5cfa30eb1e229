// Stand-in for CameraX's CameraControl.OperationCanceledException.
package errors;

public final class CanceledOperationException extends Exception {
    public CanceledOperationException(String message) {
        super(message);
    }
}
