/*
 * Read-only pair of desc text and a url string; both stay null unless the object was built with
 * them.
 */
package com.galdeto.entity.djb;

import java.io.Serializable;

public class ResultBarBean implements Serializable {
    private String desc;
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
