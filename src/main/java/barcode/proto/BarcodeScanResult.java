/*
 * Message type holding a barcode's raw and display values, a title, a contact name, a URL and two
 * BoundsMessage regions. A default instance is passed to h0_2.h at class load. m dispatches on a
 * numeric id like the package's other message types, but answers id 1 with a fixed 1 and keeps no
 * memoized state.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y0_2;

public final class BarcodeScanResult extends h0_2 implements y0_2 {
    private static final BarcodeScanResult defaultInstance;
    private int bitField0;
    private String rawValue = "";
    private String displayValue = "";
    private String title = "";
    private String contactName = "";
    private String url = "";
    private BoundsMessage primaryBounds;
    private BoundsMessage secondaryBounds;

    static {
        BarcodeScanResult barcodeScanResult = new BarcodeScanResult();
        defaultInstance = barcodeScanResult;
        h0_2.h(BarcodeScanResult.class, barcodeScanResult);
    }

    public static BarcodeScanResult getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Never returns null: an unset field yields the shared default BoundsMessage, so this getter
     * alone cannot tell an unset region from a default one.
     */
    public final BoundsMessage getSecondaryBounds() {
        BoundsMessage secondaryBounds = this.secondaryBounds;
        return secondaryBounds == null ? BoundsMessage.getDefaultInstance() : secondaryBounds;
    }

    public final BoundsMessage getPrimaryBounds() {
        BoundsMessage primaryBounds = this.primaryBounds;
        return primaryBounds == null ? BoundsMessage.getDefaultInstance() : primaryBounds;
    }

    public final String getDisplayValue() {
        return this.displayValue;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getContactName() {
        return this.contactName;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getRawValue() {
        return this.rawValue;
    }

    @Override
    public final Object m(int methodId, h0_2 message) {
        // Trace: id 1 returns 1, id 3 an F0_2 over the default instance, id 4 a new instance, id 5
        // a MessageBuilder and id 6 the default instance. Id 2 or 7 and up returns null with no
        // side effect.
        int step = methodId - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    return step != 4 ? step != 5 ? null : defaultInstance : new messages.MessageBuilder(defaultInstance);
                }
                return new BarcodeScanResult();
            }
            return new F0_2(defaultInstance, "", new Object[]{"", "", "", "", "", "", "", ""});
        }
        return (byte) 1;
    }
}
