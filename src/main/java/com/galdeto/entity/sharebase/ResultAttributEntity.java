/*
 * Serializable response whose code and message have no getters; only the ResultAttributEntity1
 * data is exposed.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultAttributEntity implements Serializable {
    private String code;
    private String message;
    private ResultAttributEntity1 data;

    public ResultAttributEntity1 getData() {
        return data;
    }
}
