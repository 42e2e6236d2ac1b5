/*
 * One tag made of an id and a name, both strings and null when absent.
 */
package com.galdeto.entity.product;

public class ResultOverseasTag1 {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
