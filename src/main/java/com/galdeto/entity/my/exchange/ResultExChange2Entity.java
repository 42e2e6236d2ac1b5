/*
 * Unlike ResultExChange1Entity and ResultExChange3Entity, it declares no data field and no
 * getters.
 */
package com.galdeto.entity.my.exchange;

import java.io.Serializable;

/**
 * Reply to an exchange step. Only the envelope is parsed; code and message are not read.
 */
public class ResultExChange2Entity implements Serializable {
    private String code;
    private String message;
}
