/*
 * One product picture entry that holds only its URL.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultStoreDetails2 implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
