/*
 * Presents a CaptureResultData as a CaptureImageInfo, passing tags and timestamp straight through
 * and always reporting a rotation of 0.
 */
package camera;

import app.tasks.CaptureResultData;
import app.tasks.CaptureTags;

import imaging.CaptureImageInfo;

public final class CameraInfoAdapter implements CaptureImageInfo {

    public final CaptureResultData delegate;

    public CameraInfoAdapter(CaptureResultData captureResult) {
        this.delegate = captureResult;
    }

    // Translates the delegate's state ordinal into this interface's state code.
    @Override
    public final int getFlashState() {
        // Ordinal 1 maps to 2, 2 to 3 and 3 to 1, while any other ordinal, including 0, maps to 0.
        int flashState = delegate.getFlashState().ordinal();
        if (flashState != 1) {
            if (flashState != 2) {
                return flashState != 3 ? 0 : 1;
            }
            return 3;
        }
        return 2;
    }

    @Override
    public final int getRotationDegrees() {
        // Fixed at 0 whatever the capture reports.
        return 0;
    }

    @Override
    public final CaptureTags getTags() {
        return delegate.getTags();
    }

    @Override
    public final long getTimestamp() {
        return delegate.getTimestamp();
    }
}
