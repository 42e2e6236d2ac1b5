/*
 * Response envelope for hotel banners that reuses the home package's ResultIndexBannerAd1 item
 * type, so both banner lists share one item shape.
 */
package com.galdeto.entity.hotel;

import com.galdeto.entity.home.ResultIndexBannerAd1;

import java.io.Serializable;
import java.util.List;

public class ResultNewHotelBannerAd implements Serializable {
    private String code;
    private String message;
    private List<ResultIndexBannerAd1> data;

    public List<ResultIndexBannerAd1> getData() {
        return data;
    }
}
