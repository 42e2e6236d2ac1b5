/*
 * Grid response whose `data` is a plain list of ResultOveraGrid1 cells, null when absent.
 */
package com.galdeto.entity.product;

import java.util.List;

public class ResultOveraGrid {
    private List<ResultOveraGrid1> data;

    public List<ResultOveraGrid1> getData() {
        return data;
    }
}
