/*
 * Live section of the earnings data, held by ResultSysDjbEaringBean: earning, min and top strings,
 * a wapUrl, an image list and a system announcement. Unlike the fix, zzb and card beans, its
 * single constructor takes all six values, so no setter call is needed to complete it. Apart from
 * the list and the ResultBarBean, every value is a String, so any numeric meaning of earning, min
 * or top is settled by the code that produces and reads them.
 */
package com.galdeto.entity.djb;

import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;

import java.util.List;

public class ResultSysDjbBean {

    private String earning;
    private String min;
    private String top;
    private String wapUrl;
    private List<ResultMyHomeHolidaylist1> imgList;
    private ResultBarBean announcement;//系统公告

    /**
     * Each argument is stored directly; the list and the announcement are kept by reference.
     */
    public ResultSysDjbBean(String earning, String min, String top, String wapUrl, List<ResultMyHomeHolidaylist1> imgList, ResultBarBean announcement) {
        this.earning = earning;
        this.min = min;
        this.top = top;
        this.wapUrl = wapUrl;
        this.imgList = imgList;
        this.announcement = announcement;
    }

    public ResultBarBean getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(ResultBarBean announcement) {
        this.announcement = announcement;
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
