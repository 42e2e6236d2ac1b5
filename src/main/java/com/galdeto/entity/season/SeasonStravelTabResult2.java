/*
 * Serializable entry pairing a picture url with an outHref string, both read-only.
 */
package com.galdeto.entity.season;

import java.io.Serializable;

public class SeasonStravelTabResult2 implements Serializable {
    private String picUrl;
    private String outHref;

    public String getPicUrl() {
        return picUrl;
    }

    public String getOutHref() {
        return outHref;
    }
}
