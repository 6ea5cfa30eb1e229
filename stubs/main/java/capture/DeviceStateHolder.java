// Stand-in for the camera2 wrapper that forwards to a CameraDevice.StateCallback.
package capture;

public final class DeviceStateHolder {
    public final Object callback;

    public DeviceStateHolder(Object callback) {
        this.callback = callback;
    }
}
