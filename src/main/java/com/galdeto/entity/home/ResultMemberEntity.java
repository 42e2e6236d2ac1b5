/*
 * Response envelope whose only exposed part is its ResultMemberEntity1 payload.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ResultMemberEntity implements Serializable {
    private String code;
    private String message;
    private ResultMemberEntity1 data;

    public ResultMemberEntity1 getData() {
        return data;
    }
}
