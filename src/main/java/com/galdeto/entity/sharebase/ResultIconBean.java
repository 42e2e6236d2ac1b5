/*
 * Pairs one URL string with a list of ResultMyHomeHolidaylist1 items so both travel together as
 * one serializable value. The list is kept by reference, so later changes the caller makes to it
 * show through getImgList.
 */
package com.galdeto.entity.sharebase;

import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;

import java.io.Serializable;
import java.util.List;

public class ResultIconBean implements Serializable {
    private String wapUrl;
    private List<ResultMyHomeHolidaylist1> imgList;

    public ResultIconBean(String wapUrl, List<ResultMyHomeHolidaylist1> imgList) {
        this.wapUrl = wapUrl;
        this.imgList = imgList;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public List<ResultMyHomeHolidaylist1> getImgList() {
        return imgList;
    }

    public void setImgList(List<ResultMyHomeHolidaylist1> imgList) {
        this.imgList = imgList;
    }
}
