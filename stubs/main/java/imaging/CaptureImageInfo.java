// Stand-in for CameraX's ImageInfo.
package imaging;

import app.tasks.CaptureTags;

public interface CaptureImageInfo {
    int getFlashState();

    int getRotationDegrees();

    CaptureTags getTags();

    long getTimestamp();
}
