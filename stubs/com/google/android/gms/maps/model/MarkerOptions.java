// Stand-in for the Maps SDK's MarkerOptions: a parcelable marker position and title.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import remote.ParcelHelper;

/**
 * Holds only position and title; the Maps SDK's MarkerOptions also holds snippet, icon, anchor and
 * more.
 */
public final class MarkerOptions implements Parcelable {
    public static final Parcelable.Creator<MarkerOptions> CREATOR = new Parcelable.Creator<MarkerOptions>() {
        public MarkerOptions createFromParcel(Parcel parcel) {
            MarkerOptions options = new MarkerOptions();
            options.position = parcel.readInt() != 0 ? LatLng.CREATOR.createFromParcel(parcel) : null;
            options.title = parcel.readString();
            return options;
        }

        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };

    public LatLng position;
    public String title;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        ParcelHelper.writeParcelable(parcel, position);
        parcel.writeString(title);
    }
}
