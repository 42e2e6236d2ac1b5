/*
 * Holds a turn-out list response. `data` wraps `items`, a list of ResultFragmentTurnOutListentity2
 * rows; either level may be null, so check `data` before `items`.
 */
package com.galdeto.entity.product.HolidayTreasure;

import java.util.List;

public class ResultFragmentTurnOutListentity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ResultFragmentTurnOutListentity2> items;

        public List<ResultFragmentTurnOutListentity2> getItems() {
            return items;
        }
    }
}
