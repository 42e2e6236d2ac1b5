/*
 * Pairs a category, given by cateId and cateName, with its list of PlanningTypeInfo1 entries in a
 * serializable bean. Values are set through the full constructor or the setters and read back
 * through the getters. The list is kept by reference, so changes a caller makes to it show through
 * this object.
 */
package com.galdeto.entity.planning;

import java.io.Serializable;
import java.util.List;

/**
 * 规划分类及其规划列表
 */
public class PlaningType implements Serializable{
    private List<PlanningTypeInfo1> planningList;
    private String cateName;
    private String cateId;

    public PlaningType() {
    }

    public PlaningType(List<PlanningTypeInfo1> planningList, String cateName, String cateId) {
        this.planningList = planningList;
        this.cateName = cateName;
        this.cateId = cateId;
    }

    public List<PlanningTypeInfo1> getPlanningList() {
        return planningList;
    }

    public void setPlanningList(List<PlanningTypeInfo1> planningList) {
        this.planningList = planningList;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes; the list is not.
        return "PlaningType{" +
                "planningList=" + planningList +
                ", cateName='" + cateName + '\'' +
                ", cateId='" + cateId + '\'' +
                '}';
    }
}
