/*
 * Response envelope for a list of ResultMyUserCardEntity1 cards, the same item type that
 * ResultMySpreadList uses.
 */
package com.galdeto.entity.my;

import java.io.Serializable;
import java.util.List;

public class ResultMyUserCardEntity implements Serializable {
    private String code;
    private String message;
    private List<ResultMyUserCardEntity1> data;

    public List<ResultMyUserCardEntity1> getData() {
        return data;
    }
}
