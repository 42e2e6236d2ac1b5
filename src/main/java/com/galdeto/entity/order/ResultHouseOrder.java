/*
 * Read-only holder of a single start time string.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultHouseOrder implements Serializable {
    private String startTimeStr;

    public String getStartTimeStr() {
        return startTimeStr;
    }
}
