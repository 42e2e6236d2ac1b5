/*
 * Groups PlanningTypeInfo2 items into five separate category lists in one serializable bean; an
 * item's category is given only by the list that holds it.
 */
package com.galdeto.entity.planning;

import java.io.Serializable;
import java.util.List;

public class PlanningTypeInfo1 implements Serializable{

    //购物
    private List<PlanningTypeInfo2> shoppingList;
    //景点
    private List<PlanningTypeInfo2> tourList;
    //交通
    private List<PlanningTypeInfo2> trafficList;
    //美食
    private List<PlanningTypeInfo2> eatList;
    //娱乐
    private List<PlanningTypeInfo2> funList;

    /**
     * Leaves all five lists null rather than empty, so callers null-check before iterating.
     */
    public PlanningTypeInfo1() {
    }

    /**
     * Stores the given list references as they are, so later changes to a caller's list show
     * through this object; any argument may be null.
     */
    public PlanningTypeInfo1(List<PlanningTypeInfo2> shoppingList, List<PlanningTypeInfo2> tourList, List<PlanningTypeInfo2> trafficList, List<PlanningTypeInfo2> eatList, List<PlanningTypeInfo2> funList) {
        this.shoppingList = shoppingList;
        this.tourList = tourList;
        this.trafficList = trafficList;
        this.eatList = eatList;
        this.funList = funList;
    }

    /**
     * Each getter returns the stored list itself, and each setter replaces it outright.
     */
    public List<PlanningTypeInfo2> getShoppingList() {
        return shoppingList;
    }

    public void setShoppingList(List<PlanningTypeInfo2> shoppingList) {
        this.shoppingList = shoppingList;
    }

    public List<PlanningTypeInfo2> getTourList() {
        return tourList;
    }

    public void setTourList(List<PlanningTypeInfo2> tourList) {
        this.tourList = tourList;
    }

    public List<PlanningTypeInfo2> getTrafficList() {
        return trafficList;
    }

    public void setTrafficList(List<PlanningTypeInfo2> trafficList) {
        this.trafficList = trafficList;
    }

    public List<PlanningTypeInfo2> getEatList() {
        return eatList;
    }

    public void setEatList(List<PlanningTypeInfo2> eatList) {
        this.eatList = eatList;
    }

    public List<PlanningTypeInfo2> getFunList() {
        return funList;
    }

    public void setFunList(List<PlanningTypeInfo2> funList) {
        this.funList = funList;
    }

    /**
     * Lists print through List.toString, each element by its own toString; a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "PlanningTypeInfo1{" +
                "shoppingList=" + shoppingList +
                ", tourList=" + tourList +
                ", trafficList=" + trafficList +
                ", eatList=" + eatList +
                ", funList=" + funList +
                '}';
    }
}
