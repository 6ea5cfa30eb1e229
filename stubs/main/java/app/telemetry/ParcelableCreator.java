// Stand-in for ML Kit's multi-kind SafeParcelable creator (with GMS SafeParcelReader's reading): the
// selector picks the parcelable, whose fields are read back by id from the layout common.FieldWriter writes.
package app.telemetry;

import android.graphics.Point;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;
import java.util.function.Supplier;

@SuppressWarnings("rawtypes")
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * INT reads the value without checking that the field's size is 4, unlike
     * SafeParcelReader.readInt, which throws when it is not.
     */
    private static final Function<Parcel, Object> INT = Parcel::readInt;
    private static final Function<Parcel, Object> LONG = Parcel::readLong;
    private static final Function<Parcel, Object> STRING = Parcel::readString;
    private static final Function<Parcel, Object> BYTES = Parcel::createByteArray;
    private static final Function<Parcel, Object> POINTS = parcel -> parcel.createTypedArray(Point.CREATOR);

    public final int selector;

    public ParcelableCreator(int selector) {
        this.selector = selector;
    }

    private static Function<Parcel, Object> fieldless(Supplier<Object> factory) {
        return parcel -> {
            parcel.setDataPosition(beginObject(parcel));
            return factory.get();
        };
    }

    /** Reader of each field id (index), null for an id the parcelable does not have. */
    @SuppressWarnings("unchecked")
    private Function<Parcel, Object>[] layout() {
        switch (selector) {
            case 15:
                return new Function[]{null, INT, STRING, STRING, BYTES, POINTS, INT, fieldless(CalendarEventInfo::new), fieldless(ContactInfo::new), fieldless(EmailInfo::new), fieldless(PhoneInfo::new), fieldless(SmsInfo::new), fieldless(UrlInfo::new), fieldless(WifiInfo::new), fieldless(GeoPointInfo::new), fieldless(DriverLicenseInfo::new)};
            case 11:
                return new Function[]{null, null, INT, INT, INT, INT, INT, INT, INT, STRING};
            case 8:
                return new Function[]{null, null, INT, INT, INT, LONG, INT};
            case 6:
                return new Function[]{null, null, STRING, STRING, INT};
            case 27:
                return new Function[]{null, null, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING};
            default:
                throw new IllegalStateException("Unknown parcelable selector " + selector);
        }
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /** Reads an object header and returns the position where the object ends. */
    private static int beginObject(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // A wrong header raises BadParcelableException here, as do the size and overread checks,
        // whereas GMS's SafeParcelReader raises its own SafeParcelReader.ParseException for each
        // of them.
        if ((header & 0xFFFF) != 20293) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    private static int intAt(Object[] values, int id) {
        return values[id] == null ? 0 : (Integer) values[id];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        Function<Parcel, Object>[] readers = layout();
        Object[] values = new Object[readers.length];
        int end = beginObject(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int id = header & 0xFFFF;
            int size = readSize(parcel, header);
            int start = parcel.dataPosition();
            if (id < readers.length && readers[id] != null) {
                values[id] = readers[id].apply(parcel);
            }
            parcel.setDataPosition(start + size);
        }
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
        switch (selector) {
            case 15:
                return new BarcodeParcelable(intAt(values, 1), (String) values[2], (String) values[3], (byte[]) values[4], (Point[]) values[5], intAt(values, 6), (CalendarEventInfo) values[7], (ContactInfo) values[8], (EmailInfo) values[9], (PhoneInfo) values[10], (SmsInfo) values[11], (UrlInfo) values[12], (WifiInfo) values[13], (GeoPointInfo) values[14], (DriverLicenseInfo) values[15]);
            case 11:
                DetectorOptionsParcelable options = new DetectorOptionsParcelable();
                options.width = intAt(values, 2);
                options.height = intAt(values, 3);
                options.format = intAt(values, 4);
                options.stride = intAt(values, 5);
                options.rowCount = intAt(values, 6);
                options.rotation = intAt(values, 7);
                options.mirrored = intAt(values, 8) != 0;
                options.label = (String) values[9];
                return options;
            case 8:
                return new ImageMetadataParcelable(intAt(values, 2), intAt(values, 3), intAt(values, 4), values[5] == null ? 0 : (Long) values[5], intAt(values, 6));
            case 6:
                TextInfoParcelable textInfo = new TextInfoParcelable();
                textInfo.text = (String) values[2];
                textInfo.language = (String) values[3];
                textInfo.count = intAt(values, 4);
                return textInfo;
            default:
                ParcelableStrings strings = new ParcelableStrings();
                strings.textField2 = (String) values[2];
                strings.textField3 = (String) values[3];
                strings.textField4 = (String) values[4];
                strings.textField5 = (String) values[5];
                strings.textField6 = (String) values[6];
                strings.textField7 = (String) values[7];
                strings.textField8 = (String) values[8];
                strings.textField9 = (String) values[9];
                strings.textField10 = (String) values[10];
                strings.textField11 = (String) values[11];
                strings.textField12 = (String) values[12];
                strings.textField13 = (String) values[13];
                strings.textField14 = (String) values[14];
                strings.textField15 = (String) values[15];
                return strings;
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (selector) {
            case 15:
                return new BarcodeParcelable[size];
            case 11:
                return new DetectorOptionsParcelable[size];
            case 8:
                return new ImageMetadataParcelable[size];
            case 6:
                return new TextInfoParcelable[size];
            default:
                return new ParcelableStrings[size];
        }
    }
}
