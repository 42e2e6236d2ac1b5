// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only what this app calls.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One location fix. The address fields are null when the fix was made without the address.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String time;
    private String country;
    private String countryCode;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String addrStr;
    private String locationDescribe;

    BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    void setAddress(String country, String countryCode, String city, String cityCode,
                    String district, String street) {
        this.country = country;
        this.countryCode = countryCode;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.addrStr = country + city + district + street;
        this.locationDescribe = "在" + city + district + street + "附近";
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locType == TypeNetWorkLocation ? "NetWork location successful!" : "";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTime() {
        return time;
    }

    /** Network fixes are given to within 40 metres. */
    public float getRadius() {
        return 40f;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<Poi>();
    }

    /** Not known for a network fix. */
    public int getUserIndoorState() {
        return -1;
    }

    /** Not known for a network fix. */
    public float getDirection() {
        return -1f;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public boolean hasAltitude() {
        return false;
    }

    public double getAltitude() {
        return 0d;
    }

    public int getGpsAccuracyStatus() {
        return 0;
    }

    public int getOperators() {
        return 0;
    }
}
