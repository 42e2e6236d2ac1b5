/*
 * Response envelope whose payload reuses the setPlance address type ResultEditAddressList1, the
 * same shape the address edit responses carry.
 */
package com.galdeto.entity.store;

import com.galdeto.entity.store.setPlance.ResultEditAddressList1;

import java.io.Serializable;

public class ResultStoreAddress implements Serializable {
    private String code;
    private String message;
    private ResultEditAddressList1 data;

    public ResultEditAddressList1 getData() {
        return data;
    }
}
