// Stand-in for datatransport's event-store critical-section lambdas; kind 7 cleans the store up.
package camera.session;

import guard.CriticalSection;
import persistence.EventStore;

public final class SessionTask implements CriticalSection {
    public final Object store;
    public final int kind;

    public SessionTask(Object store, int kind) {
        this.store = store; this.kind = kind;
    }

    @Override public Object execute() {
        return ((EventStore) store).cleanUp();
    }
}
