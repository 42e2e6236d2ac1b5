/*
 * Describes one listed experience item: ids, area, picture, price and text fields, all kept as
 * strings. Only getters are offered, so each field keeps the value the object was built with, and
 * an absent one reads as null.
 */
package com.galdeto.entity.Experience;

import java.io.Serializable;

public class ExperienceEntity implements Serializable {
    private String id;
    private String code;
    private String name;
    private String areaName;
    private String mainUrl;
    /**
     * The price stays a String, so callers must parse it before any arithmetic and handle null or
     * non-numeric text themselves.
     */
    private String moneyPrice;
    private String features;
    private String houseDesc;
    /**
     * maxPerson is text as well, not a number; nothing here checks its range.
     */
    private String maxPerson;
    /**
     * hotFlag is kept exactly as received; this class never interprets it.
     */
    private String hotFlag;
    private String tags;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public String getFeatures() {
        return features;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public String getMaxPerson() {
        return maxPerson;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public String getTags() {
        return tags;
    }
}
