/*
 * Check result with baseName, houseCode and houseName as text and useDays as a number.
 */
package com.galdeto.entity.product;

public class ResultActivityToCheckEntity1 {
    private String baseName;
    private String houseCode;
    private String houseName;
    /**
     * useDays is a primitive int, so an absent value reads 0 and cannot be told apart from a real
     * zero.
     */
    private int useDays;

    public String getBaseName() {
        return baseName;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getUseDays() {
        return useDays;
    }
}
