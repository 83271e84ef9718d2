/*
 * Parcelable creator that rebuilds an AdMetadataValue by walking field headers up to the end
 * position from the parcel header and keeping the int from field 2, which defaults to 0 when
 * absent.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class IntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new AdMetadataValue[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int value = 0;
        // Only field 2 is read; any other field is skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which are compared against the
            // field id.
            if ((char) header != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                // If field 2 appears more than once, the last value read wins.
                value = ParcelReader.readInt(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position taken from the header.
        ParcelReader.ensureEnd(parcel, end);
        return new AdMetadataValue(value);
    }
}
