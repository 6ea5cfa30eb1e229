/*
 * Message type holding a numeric kind plus name, value and label strings, with a default instance
 * passed to h0_2.h at class load. getKindCode turns the raw kind into a code from 1 to 3. m
 * dispatches on a numeric id like the other message types and puts ScanKindType.verifier into its
 * F0_2 object array.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y0_2;

public final class ScanMetadata extends h0_2 implements y0_2 {
    private static final ScanMetadata defaultInstance;
    private int bitField0;
    private int kind;
    private String name = "";
    private String value = "";
    private String label = "";

    static {
        ScanMetadata scanMetadata = new ScanMetadata();
        defaultInstance = scanMetadata;
        h0_2.h(ScanMetadata.class, scanMetadata);
    }

    public static ScanMetadata getDefaultInstance() {
        return defaultInstance;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }

    // Maps the stored kind 0, 1, 2 to codes 1, 2, 3; anything else yields 1.
    public final int getKindCode() {
        // code starts at 1, which covers kind 0. mapped starts at 2 for kind 1, becomes 3 for kind
        // 2 and 0 for any other kind, and the last line turns that 0 back into 1, so kind 7 gives
        // 1.
        int kindValue = this.kind;
        int code = 1;
        int mapped = 2;
        if (kindValue != 0) {
            if (kindValue != 1) {
                mapped = kindValue != 2 ? 0 : 3;
            }
            code = mapped;
        }
        return code == 0 ? 1 : code;
    }

    @Override
    public final Object m(int methodId, h0_2 message) {
        // Id 1 returns 1, 3 an F0_2, 4 a new instance, 5 a MessageBuilder and 6 the default
        // instance; anything else returns null.
        int step = methodId - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    return step != 4 ? step != 5 ? null : defaultInstance : new messages.MessageBuilder(defaultInstance);
                }
                return new ScanMetadata();
            }
            return new F0_2(defaultInstance, "", new Object[]{"", "", ScanKindType.verifier, "", "", ""});
        }
        return (byte) 1;
    }
}
