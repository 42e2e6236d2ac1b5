/*
 * Read-only set of payment order parameters. The field names use snake_case, such as oid_partner
 * and money_order, and their getters keep the underscores.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultOrderDetailEntity2 implements Serializable {
    private String oid_partner;
    private String busi_partner;
    private String name_goods;
    /**
     * money_order is a string and is handed over as stored, without conversion to a number.
     */
    private String money_order;
    private String no_order;
    private String dt_order;
    /**
     * notify_url is returned unchecked.
     */
    private String notify_url;
    private String valid_order;

    public String getOid_partner() {
        return oid_partner;
    }

    public String getBusi_partner() {
        return busi_partner;
    }

    public String getName_goods() {
        return name_goods;
    }

    public String getMoney_order() {
        return money_order;
    }

    public String getNo_order() {
        return no_order;
    }

    public String getDt_order() {
        return dt_order;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getValid_order() {
        return valid_order;
    }
}
