/*
 * Response whose data is directly a list of ResultMyZzbHomeEntity2 rows, with no wrapper object in
 * between.
 */
package com.galdeto.entity.product.zhizunbao;

import java.util.List;

public class ResultZzbBuyListEntity {
    private List<ResultMyZzbHomeEntity2> data;

    public List<ResultMyZzbHomeEntity2> getData() {
        return data;
    }
}
