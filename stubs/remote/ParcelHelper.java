// Stand-in for Play services' parcel helpers: flagged parcelables and interfaces as binders.
package remote;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    /** Writes 0 for null, else 1 and the object. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Called once the arguments are read: moves past anything the sender added after them. */
    public static void skipHeader(Parcel parcel) {
        parcel.setDataPosition(parcel.dataSize());
    }
}
