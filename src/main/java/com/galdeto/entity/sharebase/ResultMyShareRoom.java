/*
 * Serializable room entry with status, id, code, name, picture, days, two point values (lvjuPoint
 * and interestsPoint) and a detailStatus. All are text, so point counts and days need parsing.
 * status and detailStatus are separate values, each read on its own.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultMyShareRoom implements Serializable {
    private String status;
    private String id;
    private String code;
    private String name;
    private String picUrl;
    private String days;
    private String lvjuPoint;
    private String interestsPoint;
    private String detailStatus;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDays() {
        return days;
    }

    public String getLvjuPoint() {
        return lvjuPoint;
    }

    public String getInterestsPoint() {
        return interestsPoint;
    }

    public String getDetailStatus() {
        return detailStatus;
    }
}
