// Stand-in for CameraX's CameraCaptureResult: flash state, tags and timestamp of one capture.
package app.tasks;

public final class CaptureResultData {
    /** CameraCaptureMetaData.FlashState, in the order the image info's state codes read it. */
    public enum FlashState { UNKNOWN, READY, FIRED, NONE }

    private final FlashState flashState;
    private final CaptureTags tags;
    private final long timestamp;

    public CaptureResultData(FlashState flashState, CaptureTags tags, long timestamp) {
        this.flashState = flashState; this.tags = tags; this.timestamp = timestamp;
    }

    public FlashState getFlashState() { return flashState; }

    public CaptureTags getTags() { return tags; }

    public long getTimestamp() { return timestamp; }
}
