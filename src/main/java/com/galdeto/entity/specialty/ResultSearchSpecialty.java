/*
 * Wrapper exposing one ResultSearchSpecialtyData object as data.
 */
package com.galdeto.entity.specialty;

public class ResultSearchSpecialty {
    private ResultSearchSpecialtyData data;

    public ResultSearchSpecialtyData getData() {
        return data;
    }
}
