// Stand-in for datatransport's Uploader: its event store and client-health metrics store.
package scheduling;

public final class EventUploader {
    public final Object eventStore;
    public final Object metricsStore;

    public EventUploader(Object eventStore, Object metricsStore) {
        this.eventStore = eventStore; this.metricsStore = metricsStore;
    }
}
