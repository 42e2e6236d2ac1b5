/*
 * Public-field holder for a paged ticket list. Only TicketItem is Serializable, so single items
 * can go into intent extras but Data cannot.
 */
package com.galdeto.ui.Ticket;

import java.io.Serializable;
import java.util.List;

public class TicketAll {
    public Data data;

    public static class Data {
        /**
         * The page count arrives as a string, not as a number.
         */
        public String totalPage;
        public List<TicketItem> items;

        public static class TicketItem implements Serializable {
            public String sceneryId;
            public String sceneryName;
            public String sceneryGrade;
            public String ticketTypeName;
            public String imgUrl;
            public String price;
            public String distance;
            public String isTodayUsable;
            public String isTomorrowUsable;
        }
    }
}
