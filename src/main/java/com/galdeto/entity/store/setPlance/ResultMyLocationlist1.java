/*
 * Read-only location entry holding an id and its full name text.
 */
package com.galdeto.entity.store.setPlance;

import java.io.Serializable;

public class ResultMyLocationlist1 implements Serializable {
    private String id;
    private String fullName;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }
}
