/*
 * Read-only item holding a name and a mainPicUrl string, both null unless the object was built
 * with them.
 */
package com.galdeto.entity.holidaybase;

import java.io.Serializable;

public class BaseSelfDomEntity implements Serializable {
    private String name;
    private String mainPicUrl;

    public String getName() {
        return name;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }
}
