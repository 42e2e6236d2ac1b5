/*
 * Common fields for a listed item: name, main image url, lowest price, tags and hot flag.
 * SeasonStravelListResult2 extends this class, so these getters serve both types.
 */
package com.galdeto.entity.search;

public class ResultBase {
    private String name;
    private String mainUrl;
    private String lowestPrice;
    private String tags;
    private String hotFlag;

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

    public String getHotFlag() {
        return hotFlag;
    }
}
