/*
 * Wraps a list of CampaoResult1 under data; the list is null when absent.
 */
package com.galdeto.entity.campao;

import java.util.List;

public class CampaoResult {
    private List<CampaoResult1> data;

    public List<CampaoResult1> getData() {
        return data;
    }
}
