/*
 * Mutable frame options written to a Parcel as fields numbered 2 through 9, between
 * FieldWriter.beginObject and finishObject. There is no constructor, so unset fields keep the Java
 * defaults of 0, false and null. Each int is written as a header declaring length 4 followed by
 * writeInt, and the label string is written last.
 */
package app.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

import common.FieldWriter;
import parcel.BaseParcelable;

public final class DetectorOptionsParcelable extends BaseParcelable {
    public static final Parcelable.Creator<DetectorOptionsParcelable> CREATOR = new ParcelableCreator(11);
    public int format;
    public int height;
    public String label;
    public boolean mirrored;
    public int rotation;
    public int rowCount;
    public int stride;
    public int width;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = FieldWriter.beginObject(parcel, 20293);
        int width = this.width;
        FieldWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(width);
        int height = this.height;
        FieldWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(height);
        int format = this.format;
        FieldWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(format);
        int stride = this.stride;
        FieldWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(stride);
        int rowCount = this.rowCount;
        FieldWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(rowCount);
        int rotation = this.rotation;
        FieldWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(rotation);
        boolean mirrored = this.mirrored;
        FieldWriter.writeHeader(parcel, 8, 4);
        // The boolean is sent as an int inside a 4-byte field: 1 for true, 0 for false.
        parcel.writeInt(mirrored ? 1 : 0);
        FieldWriter.writeString(parcel, 9, this.label);
        FieldWriter.finishObject(parcel, start);
    }
}
