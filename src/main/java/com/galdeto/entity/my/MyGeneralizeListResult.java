/*
 * Response envelope exposing its MyGeneralizeListResult2 payload, and only that, through getData.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

public class MyGeneralizeListResult implements Serializable {
    private String code;
    private String message;
    private MyGeneralizeListResult2 data;

    public MyGeneralizeListResult2 getData() {
        return data;
    }
}
