/*
 * One product in the ResultHolidayTreasure paged list: code, type, fixName, fixDesc and fixDays,
 * minTotalAmount, earning and cashearning, discount, maxWuyou, scale, two flags and icons.
 */
package com.galdeto.entity.product.bill;

import java.util.List;

public class HolidayTreasure {
    private String code;
    private String type;
    private String fixName;
    private String fixDesc;
    private String fixDays;
    /**
     * Amounts and rates are strings; parse before arithmetic and handle null.
     */
    private String minTotalAmount;
    private String earning;
    private String cashearning;
    private String discount;
    private String maxWuyou;
    private String scale;
    /**
     * hotFlag and isSaled are text flags, not booleans, so they are compared as strings.
     */
    private String hotFlag;
    private String isSaled;
    /**
     * A list of icon URL strings, possibly null or empty.
     */
    private List<String> iconUrl;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getFixName() {
        return fixName;
    }

    public String getFixDesc() {
        return fixDesc;
    }

    public String getFixDays() {
        return fixDays;
    }

    public String getMinTotalAmount() {
        return minTotalAmount;
    }

    public String getEarning() {
        return earning;
    }

    public String getCashearning() {
        return cashearning;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMaxWuyou() {
        return maxWuyou;
    }

    public String getScale() {
        return scale;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public String getIsSaled() {
        return isSaled;
    }

    public List<String> getIconUrl() {
        return iconUrl;
    }
}
