/*
 * Carries fourteen string fields across a Parcel. writeToParcel opens an object header, writes
 * textField2 to textField15, each under the id matching its suffix, then closes the header.
 * CREATOR, a ParcelableCreator built with 27, is the Android hook for rebuilding instances.
 */
package app.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStrings extends parcel.BaseParcelable {
    public static final Parcelable.Creator<ParcelableStrings> CREATOR = new ParcelableCreator(27);

    public String textField2;

    public String textField3;

    public String textField4;

    public String textField5;

    public String textField6;

    public String textField7;

    public String textField8;

    public String textField9;

    public String textField10;

    public String textField11;

    public String textField12;

    public String textField13;

    public String textField14;

    public String textField15;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns a start position that finishObjectHeader needs to close the
        // block, so every field write must stay between the two calls.
        int headerStart = util.ParcelWriter.beginObjectHeader(parcel, 20293);
        // Ids run from 2 to 15 in ascending order, one per field; id 1 is not written.
        util.ParcelWriter.writeString(parcel, 2, this.textField2);
        util.ParcelWriter.writeString(parcel, 3, this.textField3);
        util.ParcelWriter.writeString(parcel, 4, this.textField4);
        util.ParcelWriter.writeString(parcel, 5, this.textField5);
        util.ParcelWriter.writeString(parcel, 6, this.textField6);
        util.ParcelWriter.writeString(parcel, 7, this.textField7);
        util.ParcelWriter.writeString(parcel, 8, this.textField8);
        util.ParcelWriter.writeString(parcel, 9, this.textField9);
        util.ParcelWriter.writeString(parcel, 10, this.textField10);
        util.ParcelWriter.writeString(parcel, 11, this.textField11);
        util.ParcelWriter.writeString(parcel, 12, this.textField12);
        util.ParcelWriter.writeString(parcel, 13, this.textField13);
        util.ParcelWriter.writeString(parcel, 14, this.textField14);
        util.ParcelWriter.writeString(parcel, 15, this.textField15);
        util.ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
