/*
 * Serializable price option with name, months and price, all strings; months and price must be
 * parsed before any numeric use.
 */
package com.galdeto.entity.product;

import java.io.Serializable;

public class QuarterPrice implements Serializable {
    private String name;
    private String months;
    private String price;

    public String getName() {
        return name;
    }

    public String getMonths() {
        return months;
    }

    public String getPrice() {
        return price;
    }
}
