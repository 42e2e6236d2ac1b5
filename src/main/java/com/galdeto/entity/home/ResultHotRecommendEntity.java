/*
 * Response envelope with a code, a message and a list of hot-recommendation items; only the list
 * has a getter.
 */
package com.galdeto.entity.home;

import java.io.Serializable;
import java.util.List;

public class ResultHotRecommendEntity implements Serializable {
    private String code;
    private String message;
    private List<ResultHotRecommendEntity1> data;

    public List<ResultHotRecommendEntity1> getData() {
        return data;
    }
}
