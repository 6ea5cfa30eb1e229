/*
 * Turns a configured target resolution into the camera sensor's orientation, using the lens facing
 * and sensor rotation read from CameraDetails at construction.
 */
package camera;

import app.tasks.CameraDetails;
import app.tasks.ImageOutputSettings;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Rational;
import android.util.Size;

import util.CameraOrientationUtil;

public final class ResolutionAdjuster {
    public final int lensFacing;
    public final boolean landscapeAspect;
    public final int sensorRotation;
    public final Rational targetRatio;

    public ResolutionAdjuster(CameraDetails details, Rational rational) {
        this.sensorRotation = details.getSensorRotation();
        this.lensFacing = details.getLensFacing();
        this.targetRatio = rational;
        // A null ratio counts as landscape; 4/3 gives true and 3/4 gives false.
        this.landscapeAspect = rational == null || rational.getNumerator() >= rational.getDenominator();
    }

    public final Size adjustSize(ImageOutputSettings config) {
        int displayRotation = config.getTargetRotation();
        // With no target resolution set there is nothing to adjust, so null is returned.
        Size size = (Size) config.retrieveOption(ImageOutputSettings.TARGET_RESOLUTION, null);
        if (size == null) {
            return size;
        }
        // Combines the display rotation in degrees, whether the lens faces back, and the sensor
        // rotation.
        int relativeRotation = CameraOrientationUtil.relativeRotation(CameraOrientationUtil.rotationToDegrees(displayRotation), CameraCharacteristics.LENS_FACING_BACK == this.lensFacing, this.sensorRotation);
        // A quarter-turn swaps width and height.
        if (relativeRotation == 90 || relativeRotation == 270) {
            // For example, 1920x1080 becomes 1080x1920, while 0 or 180 keeps the size.
            size = new Size(size.getHeight(), size.getWidth());
        }
        return size;
    }
}
