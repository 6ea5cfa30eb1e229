// Stand-in for shaded protobuf-lite's GeneratedMessageLite.Builder, made from a message's default instance.
package messages;

public class MessageBuilder {
    public final Object defaultInstance;

    public MessageBuilder(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
