/*
 * Carries one barcode result as a Parcelable. The constructor stores every value, and
 * writeToParcel flattens them into a Parcel as fields numbered 1 through 15, placed between
 * FieldWriter.beginObject and FieldWriter.finishObject. The two int fields are written by hand as
 * a header declaring length 4 followed by Parcel.writeInt. Strings, bytes, the point array and the
 * nested Parcelables go through the typed FieldWriter helpers.
 */
package app.telemetry;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import common.FieldWriter;
import parcel.BaseParcelable;

public final class BarcodeParcelable extends BaseParcelable {
    public static final Parcelable.Creator<BarcodeParcelable> CREATOR = new ParcelableCreator(15);
    public final CalendarEventInfo calendarEvent;
    public final byte[] rawBytes;
    public final Point[] cornerPoints;
    public final ContactInfo contactInfo;
    public final String displayValue;
    public final EmailInfo email;
    public final int format;
    public final DriverLicenseInfo driverLicense;
    public final GeoPointInfo geoPoint;
    public final String rawValue;
    public final PhoneInfo phone;
    public final SmsInfo sms;
    public final int valueType;
    public final UrlInfo url;
    public final WifiInfo wifi;

    /**
     * Stores all arguments as given, with no checks, so any of them may be null. The arrays are
     * kept by reference, so a caller that later changes rawBytes or cornerPoints also changes this
     * object.
     */
    public BarcodeParcelable(int format, String displayValue, String rawValue, byte[] rawBytes, Point[] cornerPoints, int valueType, CalendarEventInfo calendarEvent, ContactInfo contactInfo, EmailInfo email, PhoneInfo phone, SmsInfo sms, UrlInfo url, WifiInfo wifi, GeoPointInfo geoPoint, DriverLicenseInfo driverLicense) {
        this.format = format;
        this.displayValue = displayValue;
        this.rawValue = rawValue;
        this.rawBytes = rawBytes;
        this.cornerPoints = cornerPoints;
        this.valueType = valueType;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.url = url;
        this.wifi = wifi;
        this.geoPoint = geoPoint;
        this.driverLicense = driverLicense;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be passed to finishObject at the end to close the
        // object, and every field write must sit between the two calls.
        int start = FieldWriter.beginObject(parcel, 20293);
        // Field 1 holds format. The header declares a 4-byte payload, which the writeInt that
        // follows supplies, so header and write must stay paired; field 6 works the same way.
        FieldWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.format);
        FieldWriter.writeString(parcel, 2, this.displayValue);
        FieldWriter.writeString(parcel, 3, this.rawValue);
        FieldWriter.writeByteArray(parcel, 4, this.rawBytes);
        // The flags argument i is passed unchanged to the point array and to every nested
        // Parcelable written below.
        FieldWriter.writeTypedArray(parcel, 5, this.cornerPoints, i);
        FieldWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.valueType);
        FieldWriter.writeParcelable(parcel, 7, this.calendarEvent, i);
        FieldWriter.writeParcelable(parcel, 8, this.contactInfo, i);
        FieldWriter.writeParcelable(parcel, 9, this.email, i);
        FieldWriter.writeParcelable(parcel, 10, this.phone, i);
        FieldWriter.writeParcelable(parcel, 11, this.sms, i);
        FieldWriter.writeParcelable(parcel, 12, this.url, i);
        FieldWriter.writeParcelable(parcel, 13, this.wifi, i);
        FieldWriter.writeParcelable(parcel, 14, this.geoPoint, i);
        FieldWriter.writeParcelable(parcel, 15, this.driverLicense, i);
        FieldWriter.finishObject(parcel, start);
    }
}
