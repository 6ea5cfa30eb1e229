// Stand-in for a generated proto message (a barcode's bounds) of which the project reads only the default.
package barcode.proto;

public final class BoundsMessage {
    private static final BoundsMessage DEFAULT_INSTANCE = new BoundsMessage();

    public static BoundsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
