/*
 * Envelope whose data is one ResultSaveYuyueEntity1, read through getData().
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultSaveYuyueEntity implements Serializable {
    private String code;
    private String message;
    private ResultSaveYuyueEntity1 data;

    public ResultSaveYuyueEntity1 getData() {
        return data;
    }
}
