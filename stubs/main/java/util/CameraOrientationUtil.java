// Stand-in for CameraX's CameraOrientationUtil: display rotation to degrees and rotation relative to the sensor.
package util;

import android.view.Surface;

public final class CameraOrientationUtil {
    public static int rotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0: return 0;
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: throw new IllegalArgumentException("Unsupported surface rotation: " + rotation);
        }
    }

    /** A back (opposite-facing) lens turns against the display, a front lens with it. */
    public static int relativeRotation(int destinationDegrees, boolean oppositeFacing, int sourceDegrees) {
        return oppositeFacing ? (sourceDegrees - destinationDegrees + 360) % 360 : (sourceDegrees + destinationDegrees) % 360;
    }
}
