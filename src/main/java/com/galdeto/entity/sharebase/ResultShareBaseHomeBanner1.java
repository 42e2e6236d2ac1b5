/*
 * Bundles a list of ResultBannerBean entries with one ResultIconBean so both reach the caller as a
 * single serializable value. The constructor stores the references as passed, so a null banner
 * list stays null.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;
import java.util.List;

public class ResultShareBaseHomeBanner1 implements Serializable {
    private List<ResultBannerBean> banner;
    private ResultIconBean icon;

    public ResultShareBaseHomeBanner1(List<ResultBannerBean> banner, ResultIconBean icon) {
        this.banner = banner;
        this.icon = icon;
    }

    public List<ResultBannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<ResultBannerBean> banner) {
        this.banner = banner;
    }

    public ResultIconBean getIcon() {
        return icon;
    }

    public void setIcon(ResultIconBean icon) {
        this.icon = icon;
    }
}
