// Stand-in for CameraX's ImageOutputConfig: target rotation and options such as the target resolution.
package app.tasks;

import java.util.Map;

public final class ImageOutputSettings {
    public static final Object TARGET_RESOLUTION = "camerax.core.imageOutput.targetResolution";

    private final int targetRotation;
    private final Map<Object, Object> options;

    public ImageOutputSettings(int targetRotation, Map<Object, Object> options) {
        this.targetRotation = targetRotation; this.options = options;
    }

    /**
     * Returns the stored value; CameraX throws when no rotation is set.
     */
    public int getTargetRotation() { return targetRotation; }

    public Object retrieveOption(Object option, Object valueIfMissing) {
        return options.containsKey(option) ? options.get(option) : valueIfMissing;
    }
}
