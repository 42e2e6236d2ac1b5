/*
 * Response envelope exposing one ResultRecommendCampaognEntity1 payload; its code and message have
 * no getters.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ResultRecommendCampaognEntity implements Serializable {
    private String code;
    private String message;
    private ResultRecommendCampaognEntity1 data;

    public ResultRecommendCampaognEntity1 getData() {
        return data;
    }
}
