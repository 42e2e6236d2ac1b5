/*
 * Read-only advertisement entry with a description text and a URL.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ShopAd implements Serializable {
    private String desc;
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
