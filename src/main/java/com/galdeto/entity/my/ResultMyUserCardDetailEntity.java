/*
 * Response envelope carrying a list of ResultMyUserCardDetailEntity1 records; getData returns the
 * list itself, not a copy.
 */
package com.galdeto.entity.my;

import java.io.Serializable;
import java.util.List;

public class ResultMyUserCardDetailEntity implements Serializable {
    private String code;
    private String message;
    private List<ResultMyUserCardDetailEntity1> data;

    public List<ResultMyUserCardDetailEntity1> getData() {
        return data;
    }
}
