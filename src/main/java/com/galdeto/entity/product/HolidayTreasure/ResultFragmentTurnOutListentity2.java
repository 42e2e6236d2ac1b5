/*
 * One turn-out row with name, desc, time and amount, all kept as text; nothing here parses them,
 * so amount arithmetic needs the caller to parse first.
 */
package com.galdeto.entity.product.HolidayTreasure;

public class ResultFragmentTurnOutListentity2 {
    private String name;
    private String desc;
    private String time;
    private String amount;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
