// Stand-in for shaded Guava's RegularImmutableMap storage: keys and values alternate in one array.
package app.telemetry;

public final class MapStorage {
    public final Object[] keysAndValues;
    public final int size;

    public MapStorage(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }
}
