/*
 * Checks the default instances of four message classes: empty strings, zero coordinates, empty
 * point lists and shared default sub-messages, plus what their m dispatch answers for codes 1 to
 * 6. assertDynamicMethods holds the shared checks and takes the per-class expected m(1) value and
 * info array length. The kind test writes ScanMetadata's private kind field by reflection on fresh
 * instances and compares getKindCode with the expected code.
 */
package barcode.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.I_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;

import java.lang.reflect.Field;

import org.junit.Test;

import messages.MessageBuilder;

public class BarcodeMessagesTest {
    /** m(1) memoized state, m(3) message info, m(4) new instance, m(5) builder, m(6) default instance. */
    private static void assertDynamicMethods(h0_2 defaultInstance, Object memoized, int infoObjects) {
        // memoized is compared before anything else, so it reflects the state the default instance
        // is in when the helper is called.
        assertEquals(memoized, defaultInstance.m(1, null));
        F0_2 info = (F0_2) defaultInstance.m(3, null);
        assertSame(defaultInstance, info.defaultInstance);
        assertEquals(infoObjects, info.objects.length);
        Object created = defaultInstance.m(4, null);
        // The created instance must share the default's class but be a distinct object.
        assertEquals(defaultInstance.getClass(), created.getClass());
        assertNotSame(defaultInstance, created);
        assertSame(defaultInstance, ((MessageBuilder) defaultInstance.m(5, null)).defaultInstance);
        assertSame(defaultInstance, defaultInstance.m(6, null));
    }

    @Test
    public void messagesAnswerTheirDefaults() {
        BarcodeDetails details = BarcodeDetails.getDefaultInstance();
        assertDynamicMethods(details, (byte) 2, 12);
        // After m(2, details) answers null, m(1) answers 1 instead of the 2 checked just before,
        // so the order of these calls matters.
        assertNull(details.m(2, details));
        assertEquals((byte) 1, details.m(1, null));
        assertSame(I_2.n(), details.getSummary());
        // Concatenating checks both strings at once; a null would add "null" to the text, so this
        // also shows neither is null.
        assertEquals("", details.getRawText() + details.getDisplayText());
        assertTrue(details.getBottomPoints().isEmpty() && details.getTopPoints().isEmpty() && details.getLeftPoints().isEmpty() && details.getRightPoints().isEmpty());

        BarcodeScanResult scanResult = BarcodeScanResult.getDefaultInstance();
        assertDynamicMethods(scanResult, (byte) 1, 8);
        assertEquals("", scanResult.getRawValue() + scanResult.getDisplayValue() + scanResult.getTitle() + scanResult.getContactName() + scanResult.getUrl());
        assertSame(BoundsMessage.getDefaultInstance(), scanResult.getPrimaryBounds());
        assertSame(BoundsMessage.getDefaultInstance(), scanResult.getSecondaryBounds());

        GeoPoint geoPoint = GeoPoint.getDefaultInstance();
        assertDynamicMethods(geoPoint, (byte) 2, 3);
        // The sum is compared exactly, with a zero delta.
        assertEquals(0.0, geoPoint.getLatitude() + geoPoint.getLongitude(), 0.0);

        ScanMetadata metadata = ScanMetadata.getDefaultInstance();
        assertDynamicMethods(metadata, (byte) 1, 6);
        assertEquals("", metadata.getName() + metadata.getValue() + metadata.getLabel());
    }

    @Test
    public void kindCodeMapsKindsToCodes() throws Exception {
        Field kind = ScanMetadata.class.getDeclaredField("kind");
        kind.setAccessible(true);
        // Pairs of kind and expected code: 0, 1 and 2 give 1, 2 and 3, while 5 gives 1.
        int[][] kindsAndCodes = {{0, 1}, {1, 2}, {2, 3}, {5, 1}};
        for (int[] kindAndCode : kindsAndCodes) {
            // Each case writes kind on a new instance from m(4), leaving the shared default
            // instance unchanged.
            ScanMetadata metadata = (ScanMetadata) ScanMetadata.getDefaultInstance().m(4, null);
            kind.setInt(metadata, kindAndCode[0]);
            assertEquals(kindAndCode[1], metadata.getKindCode());
        }
    }
}
