/*
 * Holds a date string and a desc string, both readable only through getters.
 */
package com.galdeto.entity.djb;

public class DjbCal {
    private String date;
    private String desc;

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }
}
