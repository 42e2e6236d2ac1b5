/*
 * Serializable response with a list of ResultMyShareAccEntity1 as data. Its code and message
 * fields have no getters, so nothing outside reads them.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;
import java.util.List;

public class ResultMyShareAccEntity implements Serializable {
    private String code;
    private String message;
    private List<ResultMyShareAccEntity1> data;

    public List<ResultMyShareAccEntity1> getData() {
        return data;
    }
}
