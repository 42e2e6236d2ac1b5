/*
 * Response envelope whose payload is the ordered list of store front-page banners, each a
 * ResultStoreIndexBanner1.
 */
package com.galdeto.entity.store;

import java.io.Serializable;
import java.util.List;

public class ResultStoreIndexBanner implements Serializable {
    private String code;
    private String message;
    private List<ResultStoreIndexBanner1> data;

    public List<ResultStoreIndexBanner1> getData() {
        return data;
    }
}
