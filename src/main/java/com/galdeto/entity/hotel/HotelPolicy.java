/*
 * One policy type with a list of lines under it; the list is returned without copying.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class HotelPolicy implements Serializable {
    private String type;
    private List<String> name;

    public String getType() {
        return type;
    }

    public List<String> getName() {
        return name;
    }
}
