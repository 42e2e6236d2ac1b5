/*
 * Serializable response whose data is a list of ResultShareBaseDetailEntity1, the same record type
 * that ResultShareBaseCheckEntity returns singly.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;
import java.util.List;

public class ResultShareBaseDetailEntity implements Serializable {
    private String code;
    private String message;
    private List<ResultShareBaseDetailEntity1> data;

    public List<ResultShareBaseDetailEntity1> getData() {
        return data;
    }
}
