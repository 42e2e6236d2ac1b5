/*
 * Holds a single seasonCode string, set by either constructor or the setter. toString quotes it,
 * so a null prints as 'null' and an empty value as ''.
 */
package com.galdeto.entity.season;

public class SeasonOrderResult1 {
    private String seasonCode;

    public SeasonOrderResult1() {
    }

    public SeasonOrderResult1(String seasonCode) {
        this.seasonCode = seasonCode;
    }

    @Override
    public String toString() {
        return "SeasonOrderResult1{" +
                "seasonCode='" + seasonCode + '\'' +
                '}';
    }

    public String getSeasonCode() {
        return seasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        this.seasonCode = seasonCode;
    }
}
