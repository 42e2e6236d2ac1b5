/*
 * Wrapper exposing one ResultSearchTypeData object as data.
 */
package com.galdeto.entity.specialty;

public class ResultSearchType {
    private ResultSearchTypeData data;

    public ResultSearchTypeData getData() {
        return data;
    }
}
