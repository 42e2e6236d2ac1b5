/*
 * Wraps one HouseKindsDetailsEntity payload under data, read through getData.
 */
package com.galdeto.entity.holidaybase;

public class ResultHouseKindDetailsEntity {
    private HouseKindsDetailsEntity data;

    public HouseKindsDetailsEntity getData() {
        return data;
    }
}
