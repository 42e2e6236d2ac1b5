/*
 * Envelope whose data is one HolidayExperienceDetailEntity. Unlike most envelopes here, it also
 * exposes code through getCode().
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultHolidayExperienceDetailEntity implements Serializable {
    private String code;
    private String message;
    private HolidayExperienceDetailEntity data;

    public String getCode() {
        return code;
    }

    public HolidayExperienceDetailEntity getData() {
        return data;
    }
}
