/*
 * Wrapper exposing one ResultSearchPageListExperience1 object as data.
 */
package com.galdeto.entity.search;

public class ResultSearchPageListExperience {
    private ResultSearchPageListExperience1 data;

    public ResultSearchPageListExperience1 getData() {
        return data;
    }
}
