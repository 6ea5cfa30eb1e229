// Stand-in for ML Kit's SafeParcelable value types of a barcode (Barcode.CalendarEvent, ...) and of a
// frame (FrameMetadataParcel): nothing in the project gives them content, so each writes an object
// with no field.
package app.telemetry;

import android.os.Parcel;

import common.FieldWriter;
import parcel.BaseParcelable;

abstract class FieldlessParcelable extends BaseParcelable {
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        FieldWriter.finishObject(parcel, FieldWriter.beginObject(parcel, 20293));
    }
}

final class CalendarEventInfo extends FieldlessParcelable {}

final class ContactInfo extends FieldlessParcelable {}

final class DriverLicenseInfo extends FieldlessParcelable {}

final class EmailInfo extends FieldlessParcelable {}

final class GeoPointInfo extends FieldlessParcelable {}

final class PhoneInfo extends FieldlessParcelable {}

final class SmsInfo extends FieldlessParcelable {}

final class UrlInfo extends FieldlessParcelable {}

final class WifiInfo extends FieldlessParcelable {}

final class ImageFrame extends FieldlessParcelable {}
