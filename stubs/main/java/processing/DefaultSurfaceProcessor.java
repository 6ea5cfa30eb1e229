// Stand-in for CameraX's DefaultSurfaceProcessor: its GL executor, release state and OpenGlRenderer.
package processing;

import camerax.DynamicRange;
import java.util.concurrent.Executor;
import opengl.InputFormat;

public class DefaultSurfaceProcessor {
    public final Executor glExecutor;
    public final Renderer renderer = new Renderer();
    public boolean released;

    public DefaultSurfaceProcessor(Executor glExecutor) {
        this.glExecutor = glExecutor;
    }

    /** executeSafely: runs the task on the GL thread, or the fallback once released. */
    public void post(Runnable task, Runnable onFailure) {
        // A rejected task throws here; CameraX runs onFailure instead.
        glExecutor.execute(() -> {
            if (released) {
                onFailure.run();
            } else {
                task.run();
            }
        });
    }

    /** Stand-in for CameraX's OpenGlRenderer: its GL thread, input format and shader program. */
    public static final class Renderer {
        public boolean initialized;
        public Thread glThread;
        public InputFormat inputFormat = InputFormat.DEFAULT;
        public Object shaderConfig = "default";
        public String program;

        public void init(DynamicRange dynamicRange) {
            opengl.GlChecks.checkInitialized(initialized, false);
            glThread = Thread.currentThread();
            applyShaders(shaderConfig);
            initialized = true;
        }

        /** Builds the shader program for the current input format. */
        public void applyShaders(Object config) {
            program = inputFormat + " program for " + config;
        }
    }

}
