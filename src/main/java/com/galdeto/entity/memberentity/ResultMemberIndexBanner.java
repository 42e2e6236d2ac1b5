/*
 * Holds a list of ResultMemberIndexBanner1 banners, returned uncopied by getData.
 */
package com.galdeto.entity.memberentity;

import java.util.List;

public class ResultMemberIndexBanner {
    private List<ResultMemberIndexBanner1> data;

    public List<ResultMemberIndexBanner1> getData() {
        return data;
    }
}
