/*
 * Wraps one CampaoResultTag1 payload under data, read through getData.
 */
package com.galdeto.entity.campao;

public class CampaoResultTag {
    private CampaoResultTag1 data;

    public CampaoResultTag1 getData() {
        return data;
    }
}
