/*
 * Response envelope carrying one ResultEditAddressList1 address, the same record type the address
 * list returns.
 */
package com.galdeto.entity.store.setPlance;

import java.io.Serializable;

public class ResultEditAddressDetail implements Serializable {
    private String code;
    private String message;
    private ResultEditAddressList1 data;

    public ResultEditAddressList1 getData() {
        return data;
    }
}
