/*
 * Card section of the earnings data, held by ResultSysDjbEaringBean as its card part. It carries
 * min and top strings and an image list of ResultMyHomeHolidaylist1 items, plus an optional
 * announcement, picUrl, url and wapUrl. The constructor sets only min, top and imgList; the
 * announcement and the three URL fields stay null unless their setters are called.
 */
package com.galdeto.entity.djb;

import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;

import java.util.List;

public class ResultSysCardBean {
    /**
     * Set only through setAnnouncement and never passed to the constructor.
     */
    private ResultBarBean announcement;//系统公告
    private String picUrl;
    private String url;
    private String wapUrl;
    private String min;
    private String top;
    /**
     * Stored as given, so a null list passed to the constructor stays null.
     */
    private List<ResultMyHomeHolidaylist1> imgList;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ResultBarBean getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(ResultBarBean announcement) {
        this.announcement = announcement;
    }

    public ResultSysCardBean(String min, String top, List<ResultMyHomeHolidaylist1> imgList) {
        this.min = min;
        this.top = top;
        this.imgList = imgList;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public List<ResultMyHomeHolidaylist1> getImgList() {
        return imgList;
    }

    public void setImgList(List<ResultMyHomeHolidaylist1> imgList) {
        this.imgList = imgList;
    }

    @Override
    public String toString() {
        return "ResultSysDjbBean{" +
                ", min='" + min + '\'' +
                ", top='" + top + '\'' +
                ", imgList=" + imgList +
                '}';
    }
}
