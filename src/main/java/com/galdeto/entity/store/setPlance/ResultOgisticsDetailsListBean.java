/*
 * Read-only shipment entry with a delivery status, express company, tracking number and picture
 * URL. All are strings with no setters, so the status text is shown or compared as received.
 */
package com.galdeto.entity.store.setPlance;

import java.io.Serializable;

public class ResultOgisticsDetailsListBean implements Serializable {
    private String expressStatus;
    private String expressCompany;
    private String expressNo;
    private String picUrl;

    public String getExpressStatus() {
        return expressStatus;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
