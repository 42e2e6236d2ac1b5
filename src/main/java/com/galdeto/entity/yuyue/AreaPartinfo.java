/*
 * Read-only area entry with an id, a code and a name; ResultArea delivers a list of these.
 */
package com.galdeto.entity.yuyue;

import java.io.Serializable;

public class AreaPartinfo implements Serializable {
    private String id;
    private String code;
    private String name;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
