/*
 * Response envelope whose payload is a list of ResultEditAddressList1 addresses; code and message
 * stay unexposed.
 */
package com.galdeto.entity.store.setPlance;

import java.io.Serializable;
import java.util.List;

public class ResultEditAddressList implements Serializable {
    private String code;
    private String message;
    private List<ResultEditAddressList1> data;

    public List<ResultEditAddressList1> getData() {
        return data;
    }
}
