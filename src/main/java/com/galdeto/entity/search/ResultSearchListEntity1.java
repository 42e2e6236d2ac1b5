/*
 * Bundles the four result groups of one search response. The activity results are a bare list,
 * route results sit in a ResultSearchListRoute wrapper, and base and event results each carry
 * their own isMore flag. Under the no-argument constructor every group starts null and gets a
 * value only through the setters.
 */
package com.galdeto.entity.search;

import java.util.List;

public class ResultSearchListEntity1 {
    /**
     * This is the only group held as a bare list with no wrapper, so it has no isMore flag of its
     * own.
     */
    private List<ResultSearchActivity> activityList;
    private ResultSearchListRoute routeList;
    private ResultSearchListBase baseList;
    private ResultSearchListEvent eventList;

    public ResultSearchListEntity1() {
    }

    /**
     * The argument order is activity, route, base, event, and each reference is stored as given,
     * null included.
     */
    public ResultSearchListEntity1(List<ResultSearchActivity> activityList, ResultSearchListRoute routeList, ResultSearchListBase baseList, ResultSearchListEvent eventList) {
        this.activityList = activityList;
        this.routeList = routeList;
        this.baseList = baseList;
        this.eventList = eventList;
    }

    public ResultSearchListRoute getRouteList() {
        return routeList;
    }

    public void setRouteList(ResultSearchListRoute routeList) {
        this.routeList = routeList;
    }

    public List<ResultSearchActivity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ResultSearchActivity> activityList) {
        this.activityList = activityList;
    }

    public ResultSearchListBase getBaseList() {
        return baseList;
    }

    public void setBaseList(ResultSearchListBase baseList) {
        this.baseList = baseList;
    }

    public ResultSearchListEvent getEventList() {
        return eventList;
    }

    public void setEventList(ResultSearchListEvent eventList) {
        this.eventList = eventList;
    }

    @Override
    public String toString() {
        return "ResultSearchListEntity1{" +
                "activityList=" + activityList +
                ", baseList=" + baseList +
                ", eventList=" + eventList +
                '}';
    }
}
