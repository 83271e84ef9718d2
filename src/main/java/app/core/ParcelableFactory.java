/*
 * Rebuilds ParcelableData objects from a Parcel and creates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFactory implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel src) {
        return new ParcelableData(src);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableData[size];
    }
}
