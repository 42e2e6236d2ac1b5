/*
 * Response envelope with a list of ResultUserCardEntity1 entries, each reduced to a card name and
 * code.
 */
package com.galdeto.entity.my;

import java.io.Serializable;
import java.util.List;

public class ResultUserCardEntity implements Serializable {
    private String code;
    private String message;
    private List<ResultUserCardEntity1> data;

    public List<ResultUserCardEntity1> getData() {
        return data;
    }
}
