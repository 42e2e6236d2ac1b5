/*
 * Envelope whose data is one ActivityOrderDetailsOutEntity. Only that payload can be read from
 * outside.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultActivityOrderDetailsOutEntity implements Serializable {
    private String code;
    private String message;
    private ActivityOrderDetailsOutEntity data;

    public ActivityOrderDetailsOutEntity getData() {
        return data;
    }
}
