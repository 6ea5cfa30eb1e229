/*
 * A Runnable that is also an AbstractOwnableSynchronizer: it records an owner thread and exposes
 * its ThreadSyncState through toString.
 */
package app.telemetry;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnerSyncRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final ThreadSyncState delegate;

    public OwnerSyncRunnable(ThreadSyncState threadSyncState) {
        this.delegate = threadSyncState;
    }

    /**
     * Gives static access to the protected setExclusiveOwnerThread; passing null clears the owner.
     */
    public static void setOwnerThread(OwnerSyncRunnable runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        // Throws NullPointerException if the object was built with a null delegate.
        return this.delegate.toString();
    }
}
