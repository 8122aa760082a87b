// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.internal.ads.zzauu (signal request parameters).
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzauu implements Parcelable {
    public static final Creator<zzauu> CREATOR = new Creator<zzauu>() {
        @Override
        public zzauu createFromParcel(Parcel in) {
            return new zzauu(in.readString(), in.readString());
        }

        @Override
        public zzauu[] newArray(int size) {
            return new zzauu[size];
        }
    };

    public final String adUnitId;
    public final String format;

    public zzauu(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(adUnitId);
        out.writeString(format);
    }
}
