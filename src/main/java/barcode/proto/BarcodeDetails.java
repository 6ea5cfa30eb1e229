/*
 * Message type holding a barcode's raw and display text, a summary, four point lists and a source
 * label. A shared default instance is passed to h0_2.h when the class loads. Getters return fields
 * directly, except getSummary, which substitutes I_2.n() when no summary is set. m dispatches on a
 * numeric id to read or record the memoized state, build an F0_2 over the default instance, or
 * create a new instance or MessageBuilder.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.I_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.J_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y0_2;

public final class BarcodeDetails extends h0_2 implements y0_2 {
    /**
     * Created once in the static block, then returned by getDefaultInstance and by m.
     */
    private static final BarcodeDetails defaultInstance;
    private int bitField0;
    private I_2 summary;
    private String rawText = "";
    private String displayText = "";
    private n0_2 bottomPoints;
    private n0_2 leftPoints;
    private n0_2 rightPoints;
    private n0_2 topPoints;
    private String sourceLabel = "";
    /**
     * Starts at 2. m records 0 or 1 here for unhandled ids and returns it for id 1.
     */
    private byte memoizedIsInitialized = 2;

    static {
        BarcodeDetails barcodeDetails = new BarcodeDetails();
        defaultInstance = barcodeDetails;
        h0_2.h(BarcodeDetails.class, barcodeDetails);
    }

    public static BarcodeDetails getDefaultInstance() {
        return defaultInstance;
    }

    public final I_2 getSummary() {
        I_2 summary = this.summary;
        return summary == null ? I_2.n() : summary;
    }

    public final String getRawText() {
        return this.rawText;
    }

    public final String getDisplayText() {
        return this.displayText;
    }

    public final n0_2 getBottomPoints() {
        return this.bottomPoints;
    }

    public final n0_2 getTopPoints() {
        return this.topPoints;
    }

    public final n0_2 getLeftPoints() {
        return this.leftPoints;
    }

    public final n0_2 getRightPoints() {
        return this.rightPoints;
    }

    {
        // Each new instance starts with all four point lists set to the shared E0_2.S object, so a
        // fresh instance returns that object, not null, from each point getter.
        E0_2 empty = E0_2.S;
        this.bottomPoints = empty;
        this.leftPoints = empty;
        this.topPoints = empty;
        this.rightPoints = empty;
    }

    @Override
    public final Object m(int methodId, h0_2 message) {
        // Trace: id 1 gives step 0 and returns the memoized byte. Id 3 builds the F0_2, id 4 makes
        // a new BarcodeDetails, id 5 a MessageBuilder and id 6 the default instance. Ids 2 and 7
        // or more store 1 for a non-null message or 0 for null, and return null.
        int step = methodId - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            this.memoizedIsInitialized = message == null ? (byte) 0 : (byte) 1;
                            return null;
                        }
                        return defaultInstance;
                    }
                    return new messages.MessageBuilder(defaultInstance);
                }
                return new BarcodeDetails();
            }
            return new F0_2(defaultInstance, "", new Object[]{"", "", "", "", "", J_2.class, "", ScanMetadata.class, "", "", H_2.class, ""});
        }
        return this.memoizedIsInitialized;
    }
}
