/*
 * Serializable share payload with url, title, desc and iconUrl. Both ResultActivityDetailEntity
 * and ResultMyHolidaRegularDetailsEntity embed it as shareVo.
 */
package com.galdeto.entity.product.activityEntity;

import java.io.Serializable;

public class ActivityShareVo implements Serializable {
    private String url;
    private String title;
    private String desc;
    private String iconUrl;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
