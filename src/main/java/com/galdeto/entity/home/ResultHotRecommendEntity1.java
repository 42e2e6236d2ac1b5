package com.galdeto.entity.home;

import java.io.Serializable;

/**
 * One hot-recommended item held entirely as strings, so price stays unparsed text and any numeric
 * use must convert it first. It has getters only, so its values come from whatever fills its
 * private fields.
 */
public class ResultHotRecommendEntity1 implements Serializable {
    private String name;
    private String price;
    private String type;
    private String picUrl;
    /**
     * Tags arrive as one string rather than a list; any splitting is left to the caller.
     */
    private String tags;
    private String id;
    private String code;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTags() {
        return tags;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
