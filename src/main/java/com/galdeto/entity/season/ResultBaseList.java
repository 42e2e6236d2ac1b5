/*
 * Response whose data is a plain list of strings.
 */
package com.galdeto.entity.season;

import java.util.List;

public class ResultBaseList {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
