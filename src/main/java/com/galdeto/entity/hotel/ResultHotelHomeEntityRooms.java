/*
 * Pairs one room's detail with the rate plans offered for it, so each room entry in a hotel
 * response carries its own plans.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class ResultHotelHomeEntityRooms implements Serializable {

    private ResultHotelHomeEntityRoomsDetail roomDetail;
    private List<ResultHotelHomeEntityRoomsRatePlan> roomRatePlan;

    public ResultHotelHomeEntityRoomsDetail getRoomDetail() {
        return roomDetail;
    }

    public void setRoomDetail(ResultHotelHomeEntityRoomsDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    /**
     * Keeps the given list reference as is; passing null leaves roomRatePlan null rather than
     * empty.
     */
    public ResultHotelHomeEntityRooms(ResultHotelHomeEntityRoomsDetail roomDetail, List<ResultHotelHomeEntityRoomsRatePlan> roomRatePlan) {
        this.roomDetail = roomDetail;
        this.roomRatePlan = roomRatePlan;
    }

    public List<ResultHotelHomeEntityRoomsRatePlan> getRoomRatePlan() {
        return roomRatePlan;
    }

    public void setRoomRatePlan(List<ResultHotelHomeEntityRoomsRatePlan> roomRatePlan) {
        this.roomRatePlan = roomRatePlan;
    }

    public ResultHotelHomeEntityRooms(){}

    /**
     * Relies on the toString of the detail and of each rate plan for its nested output.
     */
    @Override
    public String toString() {
        return "ResultHotelHomeEntityRooms{" +
                "roomDetail=" + roomDetail +
                ", roomRatePlan=" + roomRatePlan +
                '}';
    }
}
