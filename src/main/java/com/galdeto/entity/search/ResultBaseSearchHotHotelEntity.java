/*
 * Response whose data is a plain list of strings, with no further structure.
 */
package com.galdeto.entity.search;

import java.util.List;

public class ResultBaseSearchHotHotelEntity {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
