/*
 * Groups the three parts of one live order result into a single serializable holder: a main order
 * record, a list of extra order entries and a house order record. Values come in through the
 * three-argument constructor, or through the setters after the empty constructor. Nothing is
 * checked or derived, and toString nests each part's own toString.
 */
package com.galdeto.entity.order;

import java.io.Serializable;
import java.util.List;

public class ResultLiveOrderDataEntity implements Serializable {

    private ResultLiveOrderDataOEntity order;
    private List<ResultLiveOrderDataAEntity> extraOrder;
    private ResultLiveOrderDataHEntity houseOrder;

    /**
     * Stores the given references as they are, so a null part is accepted and the caller's list
     * object itself is kept.
     */
    public ResultLiveOrderDataEntity(ResultLiveOrderDataOEntity order, List<ResultLiveOrderDataAEntity> extraOrder, ResultLiveOrderDataHEntity houseOrder) {
        this.order = order;
        this.extraOrder = extraOrder;
        this.houseOrder = houseOrder;
    }

    /**
     * Leaves all three parts null until the setters fill them.
     */
    public ResultLiveOrderDataEntity() {
    }

    public ResultLiveOrderDataOEntity getOrder() {
        return order;
    }

    public void setOrder(ResultLiveOrderDataOEntity order) {
        this.order = order;
    }

    public List<ResultLiveOrderDataAEntity> getExtraOrder() {
        return extraOrder;
    }

    public void setExtraOrder(List<ResultLiveOrderDataAEntity> extraOrder) {
        this.extraOrder = extraOrder;
    }

    public ResultLiveOrderDataHEntity getHouseOrder() {
        return houseOrder;
    }

    public void setHouseOrder(ResultLiveOrderDataHEntity houseOrder) {
        this.houseOrder = houseOrder;
    }

    @Override
    public String toString() {
        // A null part prints as null, and the extra order list prints through List.toString.
        return "ResultLiveOrderDataEntity{" +
                "order=" + order +
                ", extraOrder=" + extraOrder +
                ", houseOrder=" + houseOrder +
                '}';
    }
}
