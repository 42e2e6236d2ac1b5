/*
 * ORMLite row in table addservice for one add-on service. It stores the name, the unit price as
 * text, the unit, the chosen count, the total and a check flag.
 */
package com.galdeto.entity.yuyue;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An add-on service of a house type, stored locally while booking; the service code is the key.
 */
@DatabaseTable(tableName = "addservice")
public class AddServiceEntity implements Serializable {
    @DatabaseField(canBeNull = false, id = true, unique = true)
    private String code;
    @DatabaseField(canBeNull = true)
    private String name;
    @DatabaseField(canBeNull = true)
    private String price;
    @DatabaseField(canBeNull = true)
    private String unit;
    /**
     * count and allPrice are primitives, and a Java primitive cannot hold null, so an unset value
     * reads as 0 or 0.0.
     */
    @DatabaseField(canBeNull = true)
    private int count;
    @DatabaseField(canBeNull = true)
    private double allPrice;
    @DatabaseField(canBeNull = true)
    private String isCheck;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAllPrice() {
        return allPrice;
    }

    /**
     * allPrice is not derived here from price and count, so whoever changes count must also set
     * the matching total. For example, a count of 2 at price 150 gives 300.0.
     */
    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }
}
