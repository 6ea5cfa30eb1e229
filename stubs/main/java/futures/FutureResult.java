// Stand-in for CameraX's ImmediateFuture.ImmediateFailedFuture (kind 1): a future already failed.
package futures;

import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class FutureResult implements ListenableFuture<Object> {
    private final ResolvableFuture<Object> future = ResolvableFuture.create();

    public FutureResult(Throwable cause, int kind) {
        future.setException(cause);
    }

    @Override public void addListener(Runnable listener, Executor executor) { future.addListener(listener, executor); }

    @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }

    @Override public boolean isCancelled() { return false; }

    @Override public boolean isDone() { return true; }

    @Override public Object get() throws InterruptedException, ExecutionException { return future.get(); }

    @Override public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException { return future.get(); }
}
