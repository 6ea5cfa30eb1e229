// Stand-in for datatransport's TransportContext: backend name, priority and extras.
package eventcontext;

import levels.Priority;

public final class EventContext {
    public final String name;
    public final Priority priority;
    public final byte[] data;

    EventContext(String name, Priority priority, byte[] data) {
        this.name = name; this.priority = priority; this.data = data;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        String name;
        public Priority priority = Priority.DEFAULT;
        public byte[] data;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public EventContext build() {
            // Builds even without a name; datatransport's builder throws when the backend name is
            // missing.
            return new EventContext(name, priority, data);
        }
    }
}
