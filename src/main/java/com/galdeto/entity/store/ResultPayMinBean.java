/*
 * Response envelope with a code, a message and a ResultPayMinBean1 payload; only the payload has a
 * getter.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultPayMinBean implements Serializable {
    private String code;
    private String message;
    private ResultPayMinBean1 data;

    public ResultPayMinBean1 getData() {
        return data;
    }
}
