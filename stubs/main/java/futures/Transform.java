// Stand-in for CameraX's AsyncFunction.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface Transform {
    ListenableFuture<?> apply(Object input) throws Exception;
}
