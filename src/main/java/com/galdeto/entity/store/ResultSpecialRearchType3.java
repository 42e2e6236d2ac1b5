/*
 * Entry with the same three fields as ResultSpecialRearchType2, except that name and id can be
 * changed after creation while picUrl can only be read.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultSpecialRearchType3 implements Serializable {
    private String name;
    private String id;
    private String picUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
