/*
 * Response envelope holding a ResultStoreSearchTypePart1 payload; only data has an accessor.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultStoreSearchTypePart implements Serializable {
    private String code;
    private String message;
    private ResultStoreSearchTypePart1 data;

    public ResultStoreSearchTypePart1 getData() {
        return data;
    }
}
