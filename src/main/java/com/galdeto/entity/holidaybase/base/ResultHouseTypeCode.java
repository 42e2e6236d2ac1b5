/*
 * Pairs a house code with a num value, both kept as strings. The two-argument constructor sets
 * both, while the empty constructor leaves them null for the setters to fill.
 */
package com.galdeto.entity.holidaybase.base;

public class ResultHouseTypeCode {
    private String houseCode;
    private String num;

    public ResultHouseTypeCode(String houseCode, String num) {
        this.houseCode = houseCode;
        this.num = num;
    }

    public ResultHouseTypeCode() {
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
