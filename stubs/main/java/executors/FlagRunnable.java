// Stand-in for a CameraX listener lambda that raises a flag (kind 1: the future was cancelled).
package executors;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagRunnable implements Runnable {
    final AtomicBoolean flag;

    public FlagRunnable(AtomicBoolean flag, int kind) {
        this.flag = flag;
    }

    @Override public void run() {
        flag.set(true);
    }
}
