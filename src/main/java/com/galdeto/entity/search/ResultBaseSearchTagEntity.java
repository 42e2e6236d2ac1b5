/*
 * Groups search entries by category under data: hotel, ticket, shop, shareBase, season, route,
 * event, areaList and tagList, each a list of SearchBean. A caller wanting one category reads its
 * getter. Any list missing from the filled object stays null, so each must be null-checked on its
 * own rather than assumed empty.
 */
package com.galdeto.entity.search;

import java.util.List;

public class ResultBaseSearchTagEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Every category uses the same SearchBean shape, so one renderer can draw any list. The
     * category is known from which getter returned the list, and each bean also carries its own
     * searchType.
     */
    public static class Data {
        private List<SearchBean> hotel;
        private List<SearchBean> ticket;
        private List<SearchBean> shop;
        private List<SearchBean> shareBase;
        private List<SearchBean> season;
        private List<SearchBean> route;
        private List<SearchBean> event;
        private List<SearchBean> areaList;
        private List<SearchBean> tagList;

        public List<SearchBean> getHotel() {
            return hotel;
        }

        public List<SearchBean> getTicket() {
            return ticket;
        }

        public List<SearchBean> getShop() {
            return shop;
        }

        public List<SearchBean> getShareBase() {
            return shareBase;
        }

        public List<SearchBean> getSeason() {
            return season;
        }

        public List<SearchBean> getRoute() {
            return route;
        }

        public List<SearchBean> getEvent() {
            return event;
        }

        public List<SearchBean> getAreaList() {
            return areaList;
        }

        public List<SearchBean> getTagList() {
            return tagList;
        }
    }
}
