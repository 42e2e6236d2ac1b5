/*
 * Wrapper exposing one SeasonStravelTabResult1 object as data.
 */
package com.galdeto.entity.season;

public class SeasonStravelTabResult {
    private SeasonStravelTabResult1 data;

    public SeasonStravelTabResult1 getData() {
        return data;
    }
}
