/*
 * Gson target for the coin-flow response: a status code, a message, and page data whose counts are
 * kept as strings and whose items hold time, name, amount and desc.
 */
package com.galdeto.myPoint;

import java.util.List;

public class MyPointData {
    public String code;
    public String message;
    public PointData data;

    public class PointData {
        public String totalPage;
        public String numRows;
        public List<PointList> items;
        public String currentPage;
        public String limit;


        public class PointList {
            public String time;
            public String name;
            public String amount;
            public String desc;
        }
    }
}
