/*
 * Pairs a desc text with a url; both are read-only and null unless the object was built with them.
 */
package com.galdeto.entity;

import java.io.Serializable;

public class ResultHasToBuyQualify2 implements Serializable {
    private String desc;
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
