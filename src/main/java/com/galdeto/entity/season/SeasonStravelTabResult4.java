/*
 * Serializable holder for a single picture url.
 */
package com.galdeto.entity.season;

import java.io.Serializable;

public class SeasonStravelTabResult4 implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
