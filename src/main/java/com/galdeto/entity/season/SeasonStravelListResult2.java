package com.galdeto.entity.season;

public class SeasonStravelListResult2 {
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
