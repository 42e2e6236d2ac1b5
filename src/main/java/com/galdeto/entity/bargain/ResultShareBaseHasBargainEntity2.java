/*
 * Splits share-base hotel entries into two lists of ResultShareBaseListEntity2: those already
 * bargained and those not yet bargained.
 */
package com.galdeto.entity.bargain;

import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization works only if the ResultShareBaseListEntity2 elements are serializable too,
 * and with no no-argument constructor both lists are passed in at creation.
 */
public class ResultShareBaseHasBargainEntity2 implements Serializable {
    private List<ResultShareBaseListEntity2> bargainHotel;//砍过的酒店列表
    private List<ResultShareBaseListEntity2> sharedBase;//未砍过的列表

    /**
     * Keeps both list references unchanged.
     */
    public ResultShareBaseHasBargainEntity2(List<ResultShareBaseListEntity2> bargainHotel, List<ResultShareBaseListEntity2> sharedBase) {
        this.bargainHotel = bargainHotel;
        this.sharedBase = sharedBase;
    }

    public List<ResultShareBaseListEntity2> getBargainHotel() {
        return bargainHotel;
    }

    public void setBargainHotel(List<ResultShareBaseListEntity2> bargainHotel) {
        this.bargainHotel = bargainHotel;
    }

    public List<ResultShareBaseListEntity2> getSharedBase() {
        return sharedBase;
    }

    public void setSharedBase(List<ResultShareBaseListEntity2> sharedBase) {
        this.sharedBase = sharedBase;
    }
}
