// Stand-in for CameraX's CaptureSession: its release and the future of its next open.
package capture;

import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class CaptureSessionImpl {
    public boolean released;
    public final ResolvableFuture<Void> openFuture = ResolvableFuture.create();

    public void release() {
        released = true;
    }

    public ListenableFuture<Void> awaitOpen() {
        return openFuture;
    }
}
