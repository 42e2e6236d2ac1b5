/*
 * Holds a facility's name and picture URL and carries it between Android components either by Java
 * serialization or as a Parcel. The Parcel constructor and writeToParcel must handle the two
 * strings in the same order, name then picUrl, because a Parcel is read by position, not by key.
 */
package com.galdeto.entity.holidaybase.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A facility of a base, hotel or house type: name and icon. Parcelable because the facility
 * list is handed to the next screen with putParcelableArrayListExtra.
 */
public class FacilityEntity implements Serializable, Parcelable {
    private String name;
    private String picUrl;

    public FacilityEntity() {
    }

    /**
     * Reads name before picUrl to match writeToParcel; swapping either side alone would put the
     * URL into name.
     */
    protected FacilityEntity(Parcel in) {
        name = in.readString();
        picUrl = in.readString();
    }

    public static final Creator<FacilityEntity> CREATOR = new Creator<FacilityEntity>() {
        @Override
        public FacilityEntity createFromParcel(Parcel in) {
            return new FacilityEntity(in);
        }

        @Override
        public FacilityEntity[] newArray(int size) {
            return new FacilityEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getpicUrl() {
        return picUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(picUrl);
    }
}
