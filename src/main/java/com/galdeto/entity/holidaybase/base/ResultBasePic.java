/*
 * Response wrapper exposing just its data payload of type ResultBasePic1, with no setters.
 */
package com.galdeto.entity.holidaybase.base;

public class ResultBasePic {
    private ResultBasePic1 data;

    public ResultBasePic1 getData() {
        return data;
    }
}
