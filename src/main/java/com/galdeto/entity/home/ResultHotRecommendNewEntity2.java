/*
 * A recommendation entry that, unlike ResultHotRecommendEntity1, carries an outside link in
 * outHref and has no id or code; every value is a string exposed read-only.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ResultHotRecommendNewEntity2 implements Serializable {
    private String outHref;
    private String name;
    private String price;
    private String type;
    private String picUrl;
    private String tags;

    public String getOutHref() {
        return outHref;
    }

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
}
