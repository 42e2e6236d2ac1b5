/*
 * Wraps a single ResultExperienceEntity1 payload under data, read through getData.
 */
package com.galdeto.entity.Experience;

public class ResultExperienceEntity {
    private ResultExperienceEntity1 data;

    public ResultExperienceEntity1 getData() {
        return data;
    }
}
