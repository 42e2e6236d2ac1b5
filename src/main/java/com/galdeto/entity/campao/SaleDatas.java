/*
 * One page of CampaoResult1 items with the total page count; totalPage defaults to 0, items to
 * null.
 */
package com.galdeto.entity.campao;

import java.util.List;

public class SaleDatas {
    private int totalPage;
    private List<CampaoResult1> items;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CampaoResult1> getItems() {
        return items;
    }
}
