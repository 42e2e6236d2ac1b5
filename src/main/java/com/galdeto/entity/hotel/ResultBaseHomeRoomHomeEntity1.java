/*
 * Bundles two lists for one response, the hotel list and the rebate base data, so both travel
 * together when serialized; with the no-arg constructor either list stays null until its setter
 * runs.
 */
package com.galdeto.entity.hotel;

import com.galdeto.entity.memberentity.HotelBean;
import com.galdeto.entity.memberentity.ShareBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 基础数据
 *
 */
public class ResultBaseHomeRoomHomeEntity1 implements Serializable {

    private List<HotelBean> hotelList; //酒店列表信息
    private List<ShareBaseBean> shareBase; //返利的基础数据

    public ResultBaseHomeRoomHomeEntity1(){}

    public List<HotelBean> getHotelList() {
        return hotelList;
    }

    public void setHotelList(List<HotelBean> hotelList) {
        this.hotelList = hotelList;
    }

    public List<ShareBaseBean> getShareBase() {
        return shareBase;
    }

    public void setShareBase(List<ShareBaseBean> shareBase) {
        this.shareBase = shareBase;
    }

    /**
     * Stores the caller's list references as given, without copying them.
     */
    public ResultBaseHomeRoomHomeEntity1(List<HotelBean> hotelList, List<ShareBaseBean> shareBase) {
        this.hotelList = hotelList;
        this.shareBase = shareBase;
    }
}
