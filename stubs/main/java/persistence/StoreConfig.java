// Stand-in for datatransport's EventStoreConfig: batch size and the age after which events are cleaned up.
package persistence;

public final class StoreConfig {
    public final int loadBatchSize;
    public final long eventCleanUpAge;

    public StoreConfig(int loadBatchSize, long eventCleanUpAge) {
        this.loadBatchSize = loadBatchSize; this.eventCleanUpAge = eventCleanUpAge;
    }
}
