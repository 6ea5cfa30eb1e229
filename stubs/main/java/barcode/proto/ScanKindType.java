// Stand-in for a generated proto enum (ScanMetadata's kind) and its Internal.EnumVerifier: kinds 0 to 2.
package barcode.proto;

import java.util.function.IntPredicate;

public final class ScanKindType {
    public static final Object verifier = (IntPredicate) number -> number >= 0 && number <= 2;

    private ScanKindType() {
    }
}
