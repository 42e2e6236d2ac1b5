/*
 * Pairs a list of DistrictEntity items with a list of BusinessEntity items as one city-area
 * result. The only constructor takes both lists, and setters can replace them later. Both lists
 * are stored by reference, not copied.
 */
package com.galdeto.entity.city;

import java.util.List;

public class ResultCityArea1 {
    private List<DistrictEntity> district;
    private List<BusinessEntity> business;

    public ResultCityArea1(List<DistrictEntity> district, List<BusinessEntity> business) {
        this.district = district;
        this.business = business;
    }

    public List<DistrictEntity> getDistrict() {
        return district;
    }

    public void setDistrict(List<DistrictEntity> district) {
        this.district = district;
    }

    public List<BusinessEntity> getBusiness() {
        return business;
    }

    public void setBusiness(List<BusinessEntity> business) {
        this.business = business;
    }

    /**
     * Each list is rendered through its own toString, so the output depends on how the elements
     * print themselves.
     */
    @Override
    public String toString() {
        return "ResultCityArea1{" +
                "district=" + district +
                ", business=" + business +
                '}';
    }
}
