/*
 * Response envelope for a list of ResultIndexBannerAd1 banner items; getData returns the held list
 * itself, not a copy.
 */
package com.galdeto.entity.home;

import java.io.Serializable;
import java.util.List;

public class ResultIndexBannerAd implements Serializable {
    private String code;
    private String message;
    private List<ResultIndexBannerAd1> data;

    public List<ResultIndexBannerAd1> getData() {
        return data;
    }
}
