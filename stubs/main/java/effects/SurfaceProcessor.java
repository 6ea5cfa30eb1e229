// Stand-in for CameraX's DualSurfaceProcessor: a GL processor like DefaultSurfaceProcessor.
package effects;

import java.util.concurrent.Executor;

public final class SurfaceProcessor extends processing.CameraSession {
    public SurfaceProcessor(Executor glExecutor) {
        super(glExecutor);
    }
}
