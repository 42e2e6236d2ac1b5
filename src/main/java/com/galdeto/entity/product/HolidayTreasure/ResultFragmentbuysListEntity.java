/*
 * Buys-list response whose `data` is a plain list of ResultFragmentbuysListEntity2 entries, with
 * no paging wrapper and null when absent.
 */
package com.galdeto.entity.product.HolidayTreasure;

import java.util.List;

public class ResultFragmentbuysListEntity {
    private List<ResultFragmentbuysListEntity2> data;

    public List<ResultFragmentbuysListEntity2> getData() {
        return data;
    }
}
