/*
 * Response envelope whose single ResultHotRecommendNewEntity1 payload is the only part reachable
 * through a getter.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ResultHotRecommendNewEntity implements Serializable {
    private String code;
    private String message;
    private ResultHotRecommendNewEntity1 data;

    public ResultHotRecommendNewEntity1 getData() {
        return data;
    }
}
