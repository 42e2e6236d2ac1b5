/*
 * Bundles two lists of SearchTypeArea, one held as area and one as category, with no logic of its
 * own.
 */
package com.galdeto.entity.specialty;

import java.util.List;

public class ResultSearchTypeData {
    private List<SearchTypeArea>  area;
    private List<SearchTypeArea>  category;

    /**
     * The no-argument form leaves both lists null until setArea and setCategory are called. The
     * two-argument form sets both at once.
     */
    public ResultSearchTypeData() {
    }

    public List<SearchTypeArea> getArea() {
        return area;
    }

    public void setArea(List<SearchTypeArea> area) {
        this.area = area;
    }

    public ResultSearchTypeData(List<SearchTypeArea> area, List<SearchTypeArea> category) {
        this.area = area;
        this.category = category;
    }

    public List<SearchTypeArea> getCategory() {
        return category;
    }

    public void setCategory(List<SearchTypeArea> category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "ResultSearchTypeData{" +
                "area=" + area +
                ", category=" + category +
                '}';
    }
}
