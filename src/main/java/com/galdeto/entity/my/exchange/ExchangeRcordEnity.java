/*
 * One read-only entry of the exchange record list delivered in ResultExchangeRecordEnity. Each of
 * its eight string fields has a getter and none has a setter.
 */
package com.galdeto.entity.my.exchange;

import java.io.Serializable;

public class ExchangeRcordEnity implements Serializable {
    private String type;
    private String time;
    /**
     * price and yearLimit are strings, so callers must parse them before any arithmetic.
     */
    private String price;
    private String code;
    private String name;
    private String baseName;
    private String aliasName;
    private String yearLimit;

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getYearLimit() {
        return yearLimit;
    }
}
