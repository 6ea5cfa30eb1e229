// Stand-in for CameraX's initAndRetryRecursively: finds the device's cameras, then completes the init future.
package camerax;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import java.util.concurrent.Executor;

public final class InitTask implements Runnable {
    final CameraInitializer initializer;
    final Context context;
    final CallbackToFutureAdapter.Completer<Object> completer;

    /**
     * Executor, attempt and startMs are ignored; CameraX uses them to retry failed initialisation
     * until a timeout.
     */
    public InitTask(CameraInitializer initializer, Context context, Executor executor, int attempt,
            CallbackToFutureAdapter.Completer<Object> completer, long startMs) {
        this.initializer = initializer; this.context = context; this.completer = completer;
    }

    @Override public void run() {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            initializer.cameraIds = manager.getCameraIdList();
            completer.set(null);
        } catch (Exception e) {
            completer.setException(e);
        }
    }
}
