/*
 * Holds a latitude and longitude pair as two ints and lets it travel through a Parcel, for example
 * in Intent extras. writeToParcel writes latitude and then longitude, and the Parcel constructor
 * reads them back in the same order. The setters return the instance so that calls can be chained.
 */
package com.zenmero.leque.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalPositionModel implements Parcelable{
    private int latitude;
    private int longitude;

    public LocalPositionModel(int latitude, int longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads the ints in the order writeToParcel wrote them. Swapping either side would silently
     * exchange latitude and longitude.
     */
    protected LocalPositionModel(Parcel in) {
        latitude = in.readInt();
        longitude = in.readInt();
    }

    public int getLatitude() {
        return latitude;
    }

    public LocalPositionModel setLatitude(int latitude) {
        this.latitude = latitude;
        return this;
    }

    public int getLongitude() {
        return longitude;
    }

    public LocalPositionModel setLongitude(int longitude) {
        this.longitude = longitude;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(latitude);
        dest.writeInt(longitude);
    }

    /**
     * The Parcelable contract requires this field. The platform uses it to rebuild single
     * instances and arrays when unparcelling.
     */
    public static final Creator<LocalPositionModel> CREATOR = new Creator<LocalPositionModel>() {
        @Override
        public LocalPositionModel createFromParcel(Parcel in) {
            return new LocalPositionModel(in);
        }

        @Override
        public LocalPositionModel[] newArray(int size) {
            return new LocalPositionModel[size];
        }
    };
}
