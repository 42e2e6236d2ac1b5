/*
 * Wraps one ResultHolidayBaseHotEntity1 payload under data, read through getData.
 */
package com.galdeto.entity.holidaybase;

public class ResultHolidayBaseHotEntity {
    private ResultHolidayBaseHotEntity1 data;

    public ResultHolidayBaseHotEntity1 getData() {
        return data;
    }
}
