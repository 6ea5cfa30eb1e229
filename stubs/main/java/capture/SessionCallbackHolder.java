// Stand-in for the camera2 wrapper that forwards to a CameraCaptureSession.CaptureCallback.
package capture;

public final class SessionCallbackHolder {
    public final Object callback;

    public SessionCallbackHolder(Object callback) {
        this.callback = callback;
    }
}
