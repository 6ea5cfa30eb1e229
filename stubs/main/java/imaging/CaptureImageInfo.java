// Stand-in for CameraX's ImageInfo.
package imaging;

import app.tasks.CaptureTags;

public interface CaptureImageInfo {
    int getStateCode();

    int getRotationDegrees();

    CaptureTags getTags();

    long getTimestamp();
}
