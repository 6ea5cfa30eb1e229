// Stand-in for datatransport's PersistedEvent and EventInternal: a stored event, its payload and metadata.
package persistence;

import eventcontext.EventContext;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PersistedEvent {
    public final long id;
    public final EventContext context;
    public final Event event;

    public PersistedEvent(long id, EventContext context, Event event) {
        this.id = id; this.context = context; this.event = event;
    }

    public static final class Event {
        public final byte[] payload;
        public final Map<String, String> metadata;

        public Event(byte[] payload, Map<String, String> metadata) {
            this.payload = payload; this.metadata = Collections.unmodifiableMap(metadata);
        }

        public Builder toBuilder() {
            return new Builder(payload, new HashMap<>(metadata));
        }
    }

    public static final class Builder {
        final byte[] payload;
        final Map<String, String> metadata;

        Builder(byte[] payload, Map<String, String> metadata) {
            this.payload = payload; this.metadata = metadata;
        }

        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public Event build() {
            return new Event(payload, metadata);
        }
    }
}
