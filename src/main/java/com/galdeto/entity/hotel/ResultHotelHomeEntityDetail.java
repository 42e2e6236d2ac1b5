/*
 * Full detail of one hotel as a read-only, serializable record: contact and location, amenity and
 * image groups, booking rules, a nested review summary and share data reused from the activity
 * package. Coordinates are strings, so mapping code must parse longitude and latitude before use.
 * Every list is returned as stored, not copied.
 */
package com.galdeto.entity.hotel;

import com.galdeto.entity.product.activityEntity.ActivityShareVo;

import java.io.Serializable;
import java.util.List;

public class ResultHotelHomeEntityDetail implements Serializable {
    private String phone;
    private String hotelName;
    private String longitude;
    private String latitude;
    private List<Amenities> amenities;
    private List<String> bookingRules;
    private String features;
    private List<HotelImage> images;
    private String business;
    private Review2 review2;
    private String address;
    private String thumbNailUrl;
    /**
     * facilities is a flat string list, kept apart from the typed amenities groups.
     */
    private List<String> facilities;
    private ActivityShareVo shareVo;
    /**
     * isMainLand is a string, not a boolean, so callers must compare its text.
     */
    private String isMainLand;

    public String getPhone() {
        return phone;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public List<Amenities> getAmenities() {
        return amenities;
    }

    public List<String> getBookingRules() {
        return bookingRules;
    }

    public String getFeatures() {
        return features;
    }

    public List<HotelImage> getImages() {
        return images;
    }

    public String getBusiness() {
        return business;
    }

    public Review2 getReview2() {
        return review2;
    }

    public String getAddress() {
        return address;
    }

    public String getThumbNailUrl() {
        return thumbNailUrl;
    }

    public List<String> getFacilities() {
        return facilities;
    }

    public ActivityShareVo getShareVo() {
        return shareVo;
    }

    public String getIsMainLand() {
        return isMainLand;
    }

    /**
     * Review summary nested inside the hotel so it serializes with it; score and count are strings
     * and need parsing before any numeric comparison.
     */
    public static class Review2 implements Serializable {
        private String icon;
        private String score;
        private String count;
        private String desc;

        public String getIcon() {
            return icon;
        }

        public String getScore() {
            return score;
        }

        public String getCount() {
            return count;
        }

        public String getDesc() {
            return desc;
        }
    }
}
