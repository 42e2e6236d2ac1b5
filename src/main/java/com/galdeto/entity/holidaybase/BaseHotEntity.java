/*
 * Item with a name and two picture addresses, picUrl and mainPicUrl, kept separately; nothing here
 * picks one over the other.
 */
package com.galdeto.entity.holidaybase;

import java.io.Serializable;

public class BaseHotEntity implements Serializable {
    private String name;
    private String picUrl;
    private String mainPicUrl;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }
}
