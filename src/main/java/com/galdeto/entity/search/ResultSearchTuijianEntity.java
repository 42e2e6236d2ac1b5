/*
 * Response whose data is a list of ResultTuijian rows.
 */
package com.galdeto.entity.search;

import java.util.List;

public class ResultSearchTuijianEntity {
    private List<ResultTuijian> data;

    public List<ResultTuijian> getData() {
        return data;
    }
}
