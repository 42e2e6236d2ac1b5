/*
 * Holds one SeasonOrderResult1 in data, read through its only getter.
 */
package com.galdeto.entity.season;

public class SeasonOrderResult {
    private SeasonOrderResult1 data;

    public SeasonOrderResult1 getData() {
        return data;
    }
}
