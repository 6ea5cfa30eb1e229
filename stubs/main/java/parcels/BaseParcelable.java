// Stand-in for GMS's AbstractSafeParcelable under its other name: parcel.BaseParcelable.
package parcels;

public abstract class BaseParcelable extends parcel.BaseParcelable {
}
