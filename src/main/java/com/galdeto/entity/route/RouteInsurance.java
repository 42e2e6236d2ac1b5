/*
 * Serializable insurance option with a code, a name, a type name and a price held as text in
 * priceStr. All fields are read-only here.
 */
package com.galdeto.entity.route;

import java.io.Serializable;

public class RouteInsurance implements Serializable {
    private String insCode;
    private String name;
    private String typeName;
    private String priceStr;

    public String getInsCode() {
        return insCode;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPriceStr() {
        return priceStr;
    }
}
