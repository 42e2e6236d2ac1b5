/*
 * Response envelope whose payload is the list of ChooseVipCardEntity cards.
 */
package com.galdeto.entity.yuyue;

import java.io.Serializable;
import java.util.List;

public class ResultChooseVipCardEntity implements Serializable {
    private String code;
    private String message;
    private List<ChooseVipCardEntity> data;

    public List<ChooseVipCardEntity> getData() {
        return data;
    }
}
