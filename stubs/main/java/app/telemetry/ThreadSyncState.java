// Stand-in for shaded Guava's InterruptibleTask, the task an OwnerSyncRunnable (its Blocker) belongs to.
package app.telemetry;

public abstract class ThreadSyncState {
}
