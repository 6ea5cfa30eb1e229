/*
 * Message type carrying a latitude and longitude as doubles, with a shared default instance passed
 * to h0_2.h when the class loads; on a fresh instance both read 0.0.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y0_2;

public final class GeoPoint extends h0_2 implements y0_2 {
    private static final GeoPoint defaultInstance;
    private int bitField0;
    private double latitude;
    private double longitude;
    /**
     * Starts at 2 until m records 0 or 1.
     */
    private byte memoizedIsInitialized = 2;

    static {
        GeoPoint geoPoint = new GeoPoint();
        defaultInstance = geoPoint;
        h0_2.h(GeoPoint.class, geoPoint);
    }

    public static GeoPoint getDefaultInstance() {
        return defaultInstance;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    @Override
    public final Object m(int methodId, h0_2 message) {
        // Id 1 returns memoizedIsInitialized, 3 an F0_2, 4 a new GeoPoint, 5 a MessageBuilder and
        // 6 the default instance. Any other id stores 1 for a non-null message or 0 for null, then
        // returns null.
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
                return new GeoPoint();
            }
            return new F0_2(defaultInstance, "", new Object[]{"", "", ""});
        }
        return this.memoizedIsInitialized;
    }
}
