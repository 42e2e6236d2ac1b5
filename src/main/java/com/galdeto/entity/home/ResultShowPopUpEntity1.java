/*
 * One pop-up entry with an id and two independent string addresses, url and picUrl, all exposed
 * read-only.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ResultShowPopUpEntity1 implements Serializable {
    private String url;
    private String picUrl;
    private String id;

    public String getUrl() {
        return url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getId() {
        return id;
    }
}
