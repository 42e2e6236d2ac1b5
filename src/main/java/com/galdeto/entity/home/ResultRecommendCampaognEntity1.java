/*
 * Bundles the home-page recommended group. It holds a list of hot recommendation entries, one
 * sales-promotion record and an image link for that promotion. Two constructors differ only in
 * whether the image link is supplied. Unlike ResultIndexBannerAd1 it does not implement
 * Serializable, and it has no no-arg constructor.
 */
package com.galdeto.entity.home;

import java.util.List;

/**
 * 首页推荐项目组
 */
public class ResultRecommendCampaognEntity1 {

    /**
     * The list and the promotion record are held by reference, so they share state with whatever
     * built them.
     */
    private List<ResultHotRecommendEntity1> list;
    private  ResultSalePromotionVo salePromotionVo;
    private String saleImgUrl;


    public ResultRecommendCampaognEntity1(List<ResultHotRecommendEntity1> list, ResultSalePromotionVo salePromotionVo, String saleImgUrl) {
        this.list = list;
        this.salePromotionVo = salePromotionVo;
        this.saleImgUrl = saleImgUrl;
    }

    public String getSaleImgUrl() {
        return saleImgUrl;
    }

    public void setSaleImgUrl(String saleImgUrl) {
        this.saleImgUrl = saleImgUrl;
    }

    /**
     * This form leaves saleImgUrl null, so a caller that needs the promotion image must use the
     * three-argument constructor or call setSaleImgUrl afterwards.
     */
    public ResultRecommendCampaognEntity1(List<ResultHotRecommendEntity1> list, ResultSalePromotionVo salePromotionVo) {
        this.list = list;
        this.salePromotionVo = salePromotionVo;
    }

    public List<ResultHotRecommendEntity1> getList() {
        return list;
    }

    public void setList(List<ResultHotRecommendEntity1> list) {
        this.list = list;
    }

    public ResultSalePromotionVo getSalePromotionVo() {
        return salePromotionVo;
    }

    public void setSalePromotionVo(ResultSalePromotionVo salePromotionVo) {
        this.salePromotionVo = salePromotionVo;
    }
}
