/*
 * Wrapper exposing one ResultSearchPageListEvent1 object as data.
 */
package com.galdeto.entity.search;

public class ResultSearchPageListEvent {
    private ResultSearchPageListEvent1 data;

    public ResultSearchPageListEvent1 getData() {
        return data;
    }
}
