/*
 * Response wrapper whose ResultHasToBuyQualify1 payload under data is read through getData.
 */
package com.galdeto.entity;

import java.io.Serializable;

public class ResultHasToBuyQualify implements Serializable {
    private String code;
    private String message;
    private ResultHasToBuyQualify1 data;

    public ResultHasToBuyQualify1 getData() {
        return data;
    }
}
