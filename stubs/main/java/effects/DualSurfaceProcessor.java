// Stand-in for CameraX's DualSurfaceProcessor: a GL processor like DefaultSurfaceProcessor.
package effects;

import java.util.concurrent.Executor;

public final class DualSurfaceProcessor extends processing.DefaultSurfaceProcessor {
    public DualSurfaceProcessor(Executor glExecutor) {
        super(glExecutor);
    }
}
