// Stand-in for datatransport's Transformer: turns a payload into the bytes sent.
package transport;

public interface PayloadTransformer {
    Object apply(Object payload);
}
