/*
 * One banner: a picture URL and an outHref link string, both read-only.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultStoreIndexBanner1 implements Serializable {
    private String picUrl;
    private String outHref;

    public String getPicUrl() {
        return picUrl;
    }

    public String getOutHref() {
        return outHref;
    }
}
