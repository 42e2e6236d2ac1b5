/*
 * Holds a type string and a notifyUrl, both read-only and null unless the object was built with
 * them.
 */
package com.galdeto.entity.bank;

import java.io.Serializable;

public class ThirdPayEntity implements Serializable {
    private String type;
    private String notifyUrl;

    public String getType() {
        return type;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
