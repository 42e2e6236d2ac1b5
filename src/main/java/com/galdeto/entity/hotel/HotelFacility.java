/*
 * Pairs two parallel string lists, name and values; nothing here keeps their lengths equal, so
 * index access must check both.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class HotelFacility implements Serializable {
    private List<String> name;
    private List<String> values;

    public List<String> getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
