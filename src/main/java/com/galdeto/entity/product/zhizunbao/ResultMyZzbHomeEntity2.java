/*
 * One zzb row shared by ResultMyZzbHomeEntity and ResultZzbBuyListEntity: id, name, days, total
 * and invalid date. All are strings with no setters, so their values come only from outside.
 */
package com.galdeto.entity.product.zhizunbao;

public class ResultMyZzbHomeEntity2 {
    private String id;
    private String zzbName;
    private String zzbDays;
    private String totalAmount;
    private String invalidDate;

    public String getId() {
        return id;
    }

    public String getZzbName() {
        return zzbName;
    }

    public String getZzbDays() {
        return zzbDays;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getInvalidDate() {
        return invalidDate;
    }
}
