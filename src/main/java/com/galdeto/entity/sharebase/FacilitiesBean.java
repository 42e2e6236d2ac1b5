/*
 * Serializable facility group: one type string and a list of names under it. The list is returned
 * as stored, not copied.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;
import java.util.List;

public class FacilitiesBean implements Serializable {
    private String type;
    private List<String> name;

    public String getType() {
        return type;
    }

    public List<String> getName() {
        return name;
    }
}
