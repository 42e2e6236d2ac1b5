/*
 * Response envelope whose ResultShowHomeEntity1 payload is the only part with a getter.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ResultShowHomeEntity implements Serializable {
    private String code;
    private String message;
    private ResultShowHomeEntity1 data;

    public ResultShowHomeEntity1 getData() {
        return data;
    }
}
