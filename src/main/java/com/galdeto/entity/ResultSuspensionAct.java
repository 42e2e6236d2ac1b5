/*
 * Response wrapper that reuses the banner payload type ResultIndexBannerAd1 as its data, so both
 * responses share one shape for that part.
 */
package com.galdeto.entity;

import com.galdeto.entity.home.ResultIndexBannerAd1;

import java.io.Serializable;

public class ResultSuspensionAct implements Serializable {
    private String code;
    private String message;
    private ResultIndexBannerAd1 data;

    public ResultIndexBannerAd1 getData() {
        return data;
    }
}
