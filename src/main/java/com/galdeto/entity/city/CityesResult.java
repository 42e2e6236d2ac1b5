/*
 * Holds the cities list of plain strings, null when the object was built without it.
 */
package com.galdeto.entity.city;

import java.io.Serializable;
import java.util.List;

public class CityesResult implements Serializable {
    private List<String> cities;

    public List<String> getCities() {
        return cities;
    }
}
