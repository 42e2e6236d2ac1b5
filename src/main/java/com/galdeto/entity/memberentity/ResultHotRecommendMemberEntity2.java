/*
 * Holds the sections of one recommendation result as separately typed list wrappers, and every
 * field starts as null. Callers fill it either through the seven-argument constructor or through
 * the no-arg constructor followed by setters, then read sections back through the getters.
 * ticketList has no accessor pair and is read and written directly as a public field.
 */
package com.galdeto.entity.memberentity;

import com.galdeto.ui.Ticket.TicketAll;

import java.io.Serializable;
import java.util.List;

public class ResultHotRecommendMemberEntity2 implements Serializable {

    private HotelListBean hotelList;
    private EventListBean eventList;
    private ShopListBean shopList;
    private ShareBaseListBean sharedBaseList;
    private RouteListBean routeList;
    private SeasonListBean seasonList;
    private BargainListBean bargainHotelList;
    /**
     * Same type as sharedBaseList but a separate field with its own accessor pair, so setting one
     * does not change the other.
     */
    private  ShareBaseListBean shareList;
    /**
     * Shares the SeasonListBean type with seasonList yet is stored and read independently of it.
     */
    private SeasonListBean baseList;
    public  TicketListBean ticketList;

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * ResultHotRecommendMemberEntity2, and Java serialization of it also writes that enclosing
     * object.
     */
    public class TicketListBean implements Serializable {
        public List<TicketAll.Data.TicketItem> list;
    }

    public SeasonListBean getBaseList() {
        return baseList;
    }

    public void setBaseList(SeasonListBean baseList) {
        this.baseList = baseList;
    }

    public ShareBaseListBean getShareList() {
        return shareList;
    }

    public void setShareList(ShareBaseListBean shareList) {
        this.shareList = shareList;
    }

    public ResultHotRecommendMemberEntity2() {

    }


    public HotelListBean getHotelList() {
        return hotelList;
    }

    public void setHotelList(HotelListBean hotelList) {
        this.hotelList = hotelList;
    }

    public EventListBean getEventList() {
        return eventList;
    }

    public void setEventList(EventListBean eventList) {
        this.eventList = eventList;
    }

    public ShopListBean getShopList() {
        return shopList;
    }

    public void setShopList(ShopListBean shopList) {
        this.shopList = shopList;
    }

    public ShareBaseListBean getSharedBaseList() {
        return sharedBaseList;
    }

    public void setSharedBaseList(ShareBaseListBean sharedBaseList) {
        this.sharedBaseList = sharedBaseList;
    }

    public RouteListBean getRouteList() {
        return routeList;
    }

    public void setRouteList(RouteListBean routeList) {
        this.routeList = routeList;
    }

    public SeasonListBean getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(SeasonListBean seasonList) {
        this.seasonList = seasonList;
    }

    public BargainListBean getBargainHotelList() {
        return bargainHotelList;
    }

    public void setBargainHotelList(BargainListBean bargainHotelList) {
        this.bargainHotelList = bargainHotelList;
    }

    /**
     * Sets seven sections; shareList, baseList and ticketList stay null and must be set
     * afterwards.
     */
    public ResultHotRecommendMemberEntity2(HotelListBean hotelList, EventListBean eventList, ShopListBean shopList, ShareBaseListBean sharedBaseList, RouteListBean routeList, SeasonListBean seasonList, BargainListBean bargainHotelList) {
        this.hotelList = hotelList;
        this.eventList = eventList;
        this.shopList = shopList;
        this.sharedBaseList = sharedBaseList;
        this.routeList = routeList;
        this.seasonList = seasonList;
        this.bargainHotelList = bargainHotelList;
    }
}
