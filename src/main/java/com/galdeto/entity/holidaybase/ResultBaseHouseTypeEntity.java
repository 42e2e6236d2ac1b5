/*
 * Wraps a list of ResultBaseHouseTypeEntity1 entries under data, null when absent.
 */
package com.galdeto.entity.holidaybase;

import java.util.List;

public class ResultBaseHouseTypeEntity {
    private List<ResultBaseHouseTypeEntity1> data;

    public List<ResultBaseHouseTypeEntity1> getData() {
        return data;
    }
}
