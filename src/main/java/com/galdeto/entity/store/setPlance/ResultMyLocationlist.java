/*
 * Response envelope whose payload is a list of ResultMyLocationlist1 entries, each an id with a
 * full name.
 */
package com.galdeto.entity.store.setPlance;

import java.io.Serializable;
import java.util.List;

public class ResultMyLocationlist implements Serializable {
    private String code;
    private String message;
    private List<ResultMyLocationlist1> data;

    public List<ResultMyLocationlist1> getData() {
        return data;
    }
}
