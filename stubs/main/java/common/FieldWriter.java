// Stand-in for GMS's SafeParcelWriter: field headers (id and size), values and the object's closing length.
package common;

import android.os.Parcel;
import android.os.Parcelable;

public class FieldWriter {
    protected FieldWriter() {
    }

    /** A size below 0xFFFF shares the header int with the id; a larger one follows a 0xFFFF marker. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Writes a long header with a placeholder size and returns where the content starts. */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the size of the content begun at start. */
    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        // A null value writes no field, as SafeParcelWriter does only with writeNull false; the
        // other writers here do the same.
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeString(value);
            finishObject(parcel, start);
        }
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value) {
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeByteArray(value);
            finishObject(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObject(parcel, id);
            value.writeToParcel(parcel, flags);
            finishObject(parcel, start);
        }
    }

    /** Each element is preceded by its size (0 for a null element), as Parcel.createTypedArray reads it. */
    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags) {
        if (values != null) {
            int start = beginObject(parcel, id);
            parcel.writeInt(values.length);
            for (Parcelable value : values) {
                if (value == null) {
                    parcel.writeInt(0);
                } else {
                    int sizePosition = parcel.dataPosition();
                    parcel.writeInt(1);
                    int elementStart = parcel.dataPosition();
                    value.writeToParcel(parcel, flags);
                    int elementEnd = parcel.dataPosition();
                    parcel.setDataPosition(sizePosition);
                    parcel.writeInt(elementEnd - elementStart);
                    parcel.setDataPosition(elementEnd);
                }
            }
            finishObject(parcel, start);
        }
    }
}
