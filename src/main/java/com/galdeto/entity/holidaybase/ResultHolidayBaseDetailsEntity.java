/*
 * Wraps one ResultHolidayBaseDetailsEntity1 payload under data, read through getData.
 */
package com.galdeto.entity.holidaybase;

public class ResultHolidayBaseDetailsEntity {
    private ResultHolidayBaseDetailsEntity1 data;

    public ResultHolidayBaseDetailsEntity1 getData() {
        return data;
    }
}
