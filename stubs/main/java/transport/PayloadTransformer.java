// Stand-in for datatransport's Transformer (apply renamed apply_2): turns a payload into the bytes sent.
package transport;

public interface PayloadTransformer {
    Object apply_2(Object payload);
}
