/*
 * One row with id, code, name, picture url, price, tags and hot flag. It matches ResultEvent
 * except that the image is picUrl and the price is price, so the two types need separate mapping.
 */
package com.galdeto.entity.search;

public class ResultTuijian {
    private String id;
    private String code;
    private String name;
    private String picUrl;
    private String price;
    private String tags;
    private String hotFlag;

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

    public String getPrice() {
        return price;
    }

    public String getTags() {
        return tags;
    }

    public String getHotFlag() {
        return hotFlag;
    }
}
