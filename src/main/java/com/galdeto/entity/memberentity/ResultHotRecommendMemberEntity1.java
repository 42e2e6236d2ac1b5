/*
 * Groups eight lists of different record types into one serializable result object: hotels,
 * events, shops, shared bases, routes, seasons, bargain hotels and tickets. The constructor fills
 * the first six. bargainHotelList is set only through its setter, and ticketList is a public field
 * assigned directly, so both stay null until someone sets them. Nothing here copies, filters or
 * checks any list.
 */
package com.galdeto.entity.memberentity;

import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.ui.Ticket.TicketAll;

import java.io.Serializable;
import java.util.List;

public class ResultHotRecommendMemberEntity1 implements Serializable {
    private List<HotelBean> hotelList;
    private List<EventBean> eventList;
    private List<ShopBean> shopList;
    private List<ShareBaseBean> sharedBaseList;
    private List<RouteBean> routeList;

    public List<HotelBean> getHotelList() {
        return hotelList;
    }

    public void setHotelList(List<HotelBean> hotelList) {
        this.hotelList = hotelList;
    }

    public List<EventBean> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventBean> eventList) {
        this.eventList = eventList;
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }

    public List<ShareBaseBean> getSharedBaseList() {
        return sharedBaseList;
    }

    public void setSharedBaseList(List<ShareBaseBean> sharedBaseList) {
        this.sharedBaseList = sharedBaseList;
    }

    public List<RouteBean> getRouteList() {
        return routeList;
    }

    public void setRouteList(List<RouteBean> routeList) {
        this.routeList = routeList;
    }

    public List<SeasonBean> getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(List<SeasonBean> seasonList) {
        this.seasonList = seasonList;
    }

    /**
     * Declared below its accessors, which does not matter to Java; the constructor's last argument
     * fills it.
     */
    private List<SeasonBean> seasonList;

    public List<ResultShareBaseListEntity2> getBargainHotelList() {
        return bargainHotelList;
    }

    public void setBargainHotelList(List<ResultShareBaseListEntity2> bargainHotelList) {
        this.bargainHotelList = bargainHotelList;
    }

    /**
     * Not a constructor parameter, so it is null after construction until setBargainHotelList
     * runs.
     */
    private List<ResultShareBaseListEntity2> bargainHotelList;

    public ResultHotRecommendMemberEntity1(List<HotelBean> hotelList, List<EventBean> eventList, List<ShopBean> shopList, List<ShareBaseBean> sharedBaseList, List<RouteBean> routeList, List<SeasonBean> seasonList) {
        this.hotelList = hotelList;
        this.eventList = eventList;
        this.shopList = shopList;
        this.sharedBaseList = sharedBaseList;
        this.routeList = routeList;
        this.seasonList = seasonList;
    }

    /**
     * A public field with no accessors, read and written directly. Java serialization of this
     * object also writes this list, so when it is non-null, its elements and list implementation
     * must be serializable or writing throws NotSerializableException.
     */
    public List<TicketAll.Data.TicketItem> ticketList;

	@Override
	public String toString() {
		// Prints only the six lists the constructor fills; bargainHotelList and ticketList never
		// appear in the output.
		return "ResultHotRecommendMemberEntity1{" +
				"hotelList=" + hotelList +
				", eventList=" + eventList +
				", shopList=" + shopList +
				", sharedBaseList=" + sharedBaseList +
				", routeList=" + routeList +
				", seasonList=" + seasonList +
				'}';
	}
}
