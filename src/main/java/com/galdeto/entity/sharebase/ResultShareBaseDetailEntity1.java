/*
 * Serializable share record combining a person's details, a room description, deposit and service
 * date ranges, night counts, several point values with their initial amounts, and a list of
 * FacilitiesBean groups. ResultShareBaseCheckEntity returns one of these, and
 * ResultShareBaseDetailEntity returns a list of them. Every value except facilities is a String
 * and there are no setters, so callers parse numbers and dates themselves and treat null as
 * absent.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;
import java.util.List;

public class ResultShareBaseDetailEntity1 implements Serializable {
    private String year;
    private String userName;
    private String sex;
    private String age;
    private String telNum;
    private String email;
    private String userAddress;
    private String certNo;
    private String urgentName;
    private String urgentTelNum;
    private String roomType;
    private String bedType;
    private String desc;
    private String address;
    /**
     * Each range is a start and end pair of strings; nothing here checks that the end comes after
     * the start.
     */
    private String depositStart;
    private String depositEnd;
    /**
     * shareNight and night are separate counts with no relation enforced, so a shareNight of 5
     * beside a night of 3 loads as is.
     */
    private String shareNight;
    private String night;
    private String serviceStart;
    private String serviceEnd;
    /**
     * The initial point values are kept apart from the current ones (point, lvjuPoint,
     * interestsPoint). A difference, such as initPoint 100 against point 60 giving 40, must be
     * computed by parsing both strings.
     */
    private String initInterestsPoint;
    private String initLvjuPoint;
    private List<FacilitiesBean> facilities;
    private String initPoint;
    private String point;
    private String lvjuPoint;
    private String interestsPoint;
    private String id;
    private String wuyouPoint;

    public String getYear() {
        return year;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getTelNum() {
        return telNum;
    }

    public String getEmail() {
        return email;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getUrgentName() {
        return urgentName;
    }

    public String getUrgentTelNum() {
        return urgentTelNum;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getBedType() {
        return bedType;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddress() {
        return address;
    }

    public String getDepositStart() {
        return depositStart;
    }

    public String getDepositEnd() {
        return depositEnd;
    }

    public String getShareNight() {
        return shareNight;
    }

    public String getNight() {
        return night;
    }

    public String getServiceStart() {
        return serviceStart;
    }

    public String getServiceEnd() {
        return serviceEnd;
    }

    public String getInitInterestsPoint() {
        return initInterestsPoint;
    }

    public String getInitLvjuPoint() {
        return initLvjuPoint;
    }

    public List<FacilitiesBean> getFacilities() {
        return facilities;
    }

    public String getInitPoint() {
        return initPoint;
    }

    public String getPoint() {
        return point;
    }

    public String getLvjuPoint() {
        return lvjuPoint;
    }

    public String getInterestsPoint() {
        return interestsPoint;
    }

    public String getId() {
        return id;
    }

    public String getWuyouPoint() {
        return wuyouPoint;
    }
}
