/*
 * Zzb section of the earnings data, held by ResultSysDjbEaringBean: earning, min and top strings,
 * an image list, a wapUrl and a system announcement. The constructor sets earning, min, top and
 * imgList; announcement and wapUrl stay null until their setters run. Its fields are those of
 * ResultSysFixBean without picUrl and url.
 */
package com.galdeto.entity.djb;

import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;

import java.util.List;

public class ResultSysZzbBean {

    /**
     * Set only through setAnnouncement, never by the constructor.
     */
    private ResultBarBean announcement;//系统公告
    private String wapUrl;

    private String earning;
    private String min;
    private String top;
    private List<ResultMyHomeHolidaylist1> imgList;

    public ResultBarBean getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(ResultBarBean announcement) {
        this.announcement = announcement;
    }

    /**
     * Uses the same argument order as the ResultSysFixBean constructor: earning, min, top,
     * imgList; the list is kept by reference.
     */
    public ResultSysZzbBean(String earning, String min, String top, List<ResultMyHomeHolidaylist1> imgList) {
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
