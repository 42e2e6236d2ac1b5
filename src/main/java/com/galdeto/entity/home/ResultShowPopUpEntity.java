/*
 * Response envelope carrying a list of ResultShowPopUpEntity1 pop-ups; getData returns that list
 * itself.
 */
package com.galdeto.entity.home;

import java.io.Serializable;
import java.util.List;

public class ResultShowPopUpEntity implements Serializable {
    private String code;
    private String message;
    private List<ResultShowPopUpEntity1> data;

    public List<ResultShowPopUpEntity1> getData() {
        return data;
    }
}
