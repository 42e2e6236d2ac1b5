/*
 * Read-only pair of a date string and its desc text.
 */
package com.galdeto.entity.djb;

public class DjbArrival {
    private String date;
    private String desc;

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }
}
