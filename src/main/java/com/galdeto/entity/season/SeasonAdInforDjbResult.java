/*
 * Response whose data is a list of SeasonAdInforDjbResult1 entries.
 */
package com.galdeto.entity.season;

import java.util.List;

public class SeasonAdInforDjbResult {
    private List<SeasonAdInforDjbResult1> data;

    public List<SeasonAdInforDjbResult1> getData() {
        return data;
    }
}
