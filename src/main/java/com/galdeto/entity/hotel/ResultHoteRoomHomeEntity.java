/*
 * Response envelope whose ResultHoteRoomHomeEntity1 payload is the only part a caller can read.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHoteRoomHomeEntity implements Serializable {
    private String code;
    private String message;
    private ResultHoteRoomHomeEntity1 data;

    public ResultHoteRoomHomeEntity1 getData() {
        return data;
    }
}
