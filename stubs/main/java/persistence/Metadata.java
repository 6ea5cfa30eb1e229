// Stand-in for datatransport's SQLiteEventStore.Metadata: one name/value row of event_metadata.
package persistence;

public final class Metadata {
    public final String name;
    public final String value;

    public Metadata(String name, String value) {
        this.name = name; this.value = value;
    }
}
