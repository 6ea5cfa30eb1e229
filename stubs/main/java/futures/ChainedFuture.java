// Stand-in for CameraX's FutureChain: a ListenableFuture that later steps hang on.
package futures;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public final class ChainedFuture {
    private final ListenableFuture<?> delegate;

    private ChainedFuture(ListenableFuture<?> delegate) {
        this.delegate = delegate;
    }

    public static ChainedFuture from(ListenableFuture<?> future) {
        return new ChainedFuture(future);
    }

    public void addListener(Runnable listener, Executor executor) {
        delegate.addListener(listener, executor);
    }
}
