/*
 * Tag response whose `data` is a plain list of ResultOverseasTag1 id-and-name pairs.
 */
package com.galdeto.entity.product;

import java.util.List;

public class ResultOverseasTag {
    private List<ResultOverseasTag1> data;

    public List<ResultOverseasTag1> getData() {
        return data;
    }
}
