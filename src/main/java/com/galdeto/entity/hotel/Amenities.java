/*
 * Groups amenity values under one type string; getValues hands back the stored list itself, so
 * changes made through it affect this object.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class Amenities implements Serializable {
    private String type;
    private List<String> values;

    public String getType() {
        return type;
    }

    public List<String> getValues() {
        return values;
    }
}
