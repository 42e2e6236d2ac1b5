/*
 * One stay record with a base name, a house name and start and end times; the times are strings,
 * so sorting or comparing dates requires parsing them.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

public class ResultMyUserCardDetailEntity1 implements Serializable {
    private String baseName;
    private String houseName;
    private String startTimeStr;
    private String endTimeStr;

    public String getBaseName() {
        return baseName;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }
}
