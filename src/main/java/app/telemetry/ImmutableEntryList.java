/*
 * Shows a MapStorage's flat key-value array as a read-only list of entries, reading the storage on
 * each call rather than copying it.
 */
package app.telemetry;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends ImmutableCollection {
    public final MapStorage map;

    public ImmutableEntryList(MapStorage map) {
        this.map = map;
    }

    @Override
    public final Object get(int i) {
        MapStorage storage = this.map;
        Objects.checkIndex(i, storage.size);
        // Keys and values alternate in the backing array.
        Object[] keysAndValues = storage.keysAndValues;
        // Entry i uses slots 2i and 2i+1. For i = 2 the key is read from index 4 and the value
        // from index 5. A null in either slot throws NullPointerException.
        int keyIndex = i + i;
        Object key = keysAndValues[keyIndex];
        Objects.requireNonNull(key);
        Object value = keysAndValues[keyIndex + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
