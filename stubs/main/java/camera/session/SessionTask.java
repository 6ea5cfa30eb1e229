// Stand-in for datatransport's event-store critical-section lambdas; kind 7 cleans the store up.
package camera.session;

import guard.Mapper;
import persistence.EventStore;

public final class SessionTask implements Mapper {
    public final Object store;
    public final int kind;

    public SessionTask(Object store, int kind) {
        this.store = store; this.kind = kind;
    }

    @Override public Object deleteEvents() {
        return ((EventStore) store).cleanUp();
    }
}
