// Stand-in for datatransport's Uploader: its context, event store, work scheduler and guard, and
// the upload of one context's events.
package M1;

import android.content.Context;
import G1.j_2;

public abstract class i_2 {
    public Context a;
    public Object c;
    public WorkScheduler d;
    public Object f;

    /** Uploads the pending events of the context through its backend, for the given attempt. */
    public abstract void a(j_2 context, int attempt);

    public interface WorkScheduler {
        void a(j_2 context, int attempt, boolean force);
    }
}
