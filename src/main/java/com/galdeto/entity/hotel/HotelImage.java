/*
 * A group of hotel pictures under one type and type name, with two separate string lists, picUrls
 * and imgs.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class HotelImage implements Serializable {
    private String typeName;
    private String type;
    /**
     * Both lists are returned as stored, so a caller sees, and can change, this object's own
     * lists.
     */
    private List<String> picUrls;
    private List<String> imgs;

    public String getTypeName() {
        return typeName;
    }

    public String getType() {
        return type;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
