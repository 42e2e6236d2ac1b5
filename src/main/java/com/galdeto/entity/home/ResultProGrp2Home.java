/*
 * Response envelope carrying a list of ResultProGrp2Home1 items, handed out through getData
 * without copying.
 */
package com.galdeto.entity.home;

import java.io.Serializable;
import java.util.List;

public class ResultProGrp2Home implements Serializable {
    private String code;
    private String message;
    private List<ResultProGrp2Home1> data;

    public List<ResultProGrp2Home1> getData() {
        return data;
    }
}
