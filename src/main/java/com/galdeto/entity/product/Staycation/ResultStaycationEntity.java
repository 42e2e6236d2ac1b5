/*
 * Response whose `data` is a plain list of strings, null when absent.
 */
package com.galdeto.entity.product.Staycation;

import java.util.List;

public class ResultStaycationEntity {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
