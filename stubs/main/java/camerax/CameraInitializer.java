// Stand-in for CameraX's CameraX: the executor it initialises on and the cameras it found.
package camerax;

import java.util.concurrent.Executor;

public final class CameraInitializer {
    public final Executor executor;
    public String[] cameraIds;

    public CameraInitializer(Executor executor) {
        this.executor = executor;
    }
}
