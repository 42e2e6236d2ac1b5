/*
 * An id and name pair built either empty or with both values. There are no setters, so the fields
 * keep whatever the constructor gave them.
 */
package com.galdeto.entity.specialty;

public class SearchTypeArea {
    private String id;
    private String name;

    /**
     * Leaves id and name null, and nothing in this class can fill them later.
     */
    public SearchTypeArea() {
    }

    public SearchTypeArea(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
