// Stand-in for datatransport's Uploader: its context, event store, work scheduler and guard, and
// the upload of one context's events.
package transport;

import android.content.Context;
import eventcontext.EventContext;
import guard.SynchronizationGuard;

public abstract class Uploader {
    public Context context;
    public Object eventStore;
    public WorkScheduler workScheduler;
    public SynchronizationGuard guard;

    /** Uploads the pending events of the context through its backend, for the given attempt. */
    public abstract void logAndUpdateState(EventContext context, int attempt);

    public interface WorkScheduler {
        void schedule(EventContext context, int attempt, boolean force);
    }
}
