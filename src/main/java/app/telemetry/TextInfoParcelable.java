/*
 * Text and language strings plus a count, written to a Parcel as fields 2, 3 and 4 between
 * FieldWriter.beginObject and finishObject. The count gets a header declaring length 4, followed
 * by writeInt.
 */
package app.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

import common.FieldWriter;
import parcel.BaseParcelable;

public final class TextInfoParcelable extends BaseParcelable {
    public static final Parcelable.Creator<TextInfoParcelable> CREATOR = new ParcelableCreator(6);
    public int count;
    public String language;
    public String text;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = FieldWriter.beginObject(parcel, 20293);
        FieldWriter.writeString(parcel, 2, this.text);
        FieldWriter.writeString(parcel, 3, this.language);
        int count = this.count;
        FieldWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(count);
        FieldWriter.finishObject(parcel, start);
    }
}
