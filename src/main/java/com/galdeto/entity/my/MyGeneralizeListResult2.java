/*
 * Wraps one list of MyGeneralizeListResult3 items; the setter keeps the given list reference
 * as-is, and toString prints it through the list's own toString.
 */
package com.galdeto.entity.my;

import java.io.Serializable;
import java.util.List;

public class MyGeneralizeListResult2 implements Serializable {

    private List<MyGeneralizeListResult3> items;

    public List<MyGeneralizeListResult3> getItems() {
        return items;
    }

    public void setItems(List<MyGeneralizeListResult3> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "MyGeneralizeListResult2{" +
                "items=" + items +
                '}';
    }
}
