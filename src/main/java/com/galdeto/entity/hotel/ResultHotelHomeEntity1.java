/*
 * Groups a hotel's detail with its list of rooms for one response; detail and rooms stay null
 * until set.
 */
package com.galdeto.entity.hotel;

import java.util.List;

public class ResultHotelHomeEntity1 {

    /**
     * Public with no accessor, so callers read and assign it directly; it holds text, not a
     * number.
     */
    public String  hotelType; //酒店类型 0 直连 ，1，YlHotel

    private ResultHotelHomeEntityDetail detail;
    private List<ResultHotelHomeEntityRooms> rooms;



    public ResultHotelHomeEntityDetail getDetail() {
        return detail;
    }

    public void setDetail(ResultHotelHomeEntityDetail detail) {
        this.detail = detail;
    }

    public List<ResultHotelHomeEntityRooms> getRooms() {
        return rooms;
    }

    public void setRooms(List<ResultHotelHomeEntityRooms> rooms) {
        this.rooms = rooms;
    }



}
