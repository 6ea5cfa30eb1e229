// Stand-in for GMS's SafeParcelWriter under its other name: common.FieldWriter, with the object header calls renamed.
package util;

import android.os.Parcel;

import common.FieldWriter;

public final class ParcelWriter extends FieldWriter {
    private ParcelWriter() {
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        return beginObject(parcel, id);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishObject(parcel, start);
    }
}
