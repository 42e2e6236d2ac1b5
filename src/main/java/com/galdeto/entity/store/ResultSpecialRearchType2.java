/*
 * Read-only entry with a name, an id and a picture URL; no setter or constructor in this class
 * assigns them.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultSpecialRearchType2 implements Serializable {
    private String name;
    private String id;
    private String picUrl;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
