/*
 * Wraps a list of ResultPresentBean. Unlike most replies here, it is not Serializable.
 */
package com.galdeto.entity.nine;

import java.util.List;

public class ResultPresent {
    private List<ResultPresentBean> data;

    public List<ResultPresentBean> getData() {
        return data;
    }
}
