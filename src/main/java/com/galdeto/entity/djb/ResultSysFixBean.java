/*
 * Fix section of the earnings data, held by ResultSysDjbEaringBean: earning, min and top strings
 * with an image list, plus an announcement, picUrl, url and wapUrl. The constructor fills only
 * earning, min, top and imgList. The other four fields start null and carry data only after their
 * setters are called. Its fields are those of the card bean plus earning, or those of the zzb bean
 * plus picUrl and url.
 */
package com.galdeto.entity.djb;

import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;

import java.util.List;

public class ResultSysFixBean {
    /**
     * Filled only through setAnnouncement; the constructor leaves it null.
     */
    private ResultBarBean announcement;//系统公告
    private String picUrl;
    private String url;
    private String wapUrl;

    private String earning;
    private String min;
    private String top;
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

    /**
     * The arguments come in the order earning, min, top, imgList. All are stored as given, the
     * list by reference.
     */
    public ResultSysFixBean(String earning, String min, String top, List<ResultMyHomeHolidaylist1> imgList) {
        this.earning = earning;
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

    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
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
                "earning='" + earning + '\'' +
                ", min='" + min + '\'' +
                ", top='" + top + '\'' +
                ", imgList=" + imgList +
                '}';
    }
}
