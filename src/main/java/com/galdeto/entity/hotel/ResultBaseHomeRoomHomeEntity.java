/*
 * Response envelope exposing only its ResultBaseHomeRoomHomeEntity1 payload through getData.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultBaseHomeRoomHomeEntity implements Serializable {
    private String code;
    private String message;
    private ResultBaseHomeRoomHomeEntity1 data;

    public ResultBaseHomeRoomHomeEntity1 getData() {
        return data;
    }
}
