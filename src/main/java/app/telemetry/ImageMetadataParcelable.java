/*
 * Image frame metadata written to a Parcel as fields numbered 2 through 6, between
 * FieldWriter.beginObject and finishObject. Each int uses a header declaring length 4 followed by
 * writeInt, while timestampMicros uses a header declaring length 8 followed by writeLong.
 */
package app.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

import common.FieldWriter;
import parcel.BaseParcelable;

public final class ImageMetadataParcelable extends BaseParcelable {
    public static final Parcelable.Creator<ImageMetadataParcelable> CREATOR = new ParcelableCreator(8);
    public final int format;
    public final int height;
    public final int rotation;
    public final long timestampMicros;
    /**
     * Unlike the other fields, width is not final, so it can change after construction, and
     * writeToParcel sends whatever value it holds at that moment.
     */
    public int width;

    public ImageMetadataParcelable(int width, int height, int format, long timestampMicros, int rotation) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.timestampMicros = timestampMicros;
        this.rotation = rotation;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = FieldWriter.beginObject(parcel, 20293);
        int width = this.width;
        FieldWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(width);
        FieldWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.height);
        FieldWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.format);
        // The header length 8 must match the long written next; any other length would misstate
        // the size of the field.
        FieldWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.timestampMicros);
        FieldWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.rotation);
        FieldWriter.finishObject(parcel, start);
    }
}
