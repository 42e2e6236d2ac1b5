/*
 * Bundles two lists, region entries and systag entries, into one serializable holder whose
 * accessors store and return the list references unchanged.
 */
package com.galdeto.entity.holidaybase;

import java.io.Serializable;
import java.util.List;

public class ResultHolidayBaseHotEntity1 implements Serializable {
    private List<BaseHotEntity> region;
    private List<BaseSelfDomEntity> systag;

    public List<BaseHotEntity> getRegion() {
        return region;
    }

    public void setRegion(List<BaseHotEntity> region) {
        this.region = region;
    }

    public List<BaseSelfDomEntity> getSystag() {
        return systag;
    }

    public void setSystag(List<BaseSelfDomEntity> systag) {
        this.systag = systag;
    }

    /**
     * Prints both lists through their own toString, so a null list appears as the text null.
     */
    @Override
    public String toString() {
        return "ResultHolidayBaseHotEntity1{" +
                "region=" + region +
                ", systag=" + systag +
                '}';
    }
}
