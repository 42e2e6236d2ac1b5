/*
 * One seasonal item with an id, a code, a name, a main picture, a lowest price and tags, all
 * strings; lowestPrice must be parsed for numeric use and tags is one unsplit string.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;

public class SeasonBean implements Serializable {
    private String id;
    private String code;
    private String name;
    private String mainUrl;
    private String lowestPrice;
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

    public String getMainUrl() {
        return mainUrl;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public String getTags() {
        return tags;
    }
}
