/*
 * Read-only card entry holding a name, a quanyi text and a voucher text, with no setters.
 */
package com.galdeto.entity.yuyue.pop;

import java.io.Serializable;

public class UsersCardsBeaen implements Serializable {
    private String name;
    private String quanyi;
    private String voucher;

    public String getName() {
        return name;
    }

    public String getQuanyi() {
        return quanyi;
    }

    public String getVoucher() {
        return voucher;
    }
}
