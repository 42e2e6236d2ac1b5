/*
 * A named facility group holding a list of string values; getValues returns the stored list, not a
 * copy.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class RoomFacilityEntity implements Serializable {
    private String name;
    private List<String> values;

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
