/*
 * Holds the parsed response for one scenic spot: a code and message, plus a Data block with
 * address, grade, coordinates, summary, main image, image list and share details. It also holds
 * the tickets grouped into categories. All members are public fields with no logic except
 * TicketListContent.toString.
 */
package com.galdeto.ui.Ticket;

import java.io.Serializable;
import java.util.List;

public class Scenery {

    public String code;
    public String message;
    public Data data;
    public class Data {

        public String sceneryAddress;
        public String sceneryGrade;
        public String sceneryId;
        public String sceneryImg;
        public String sceneryLatitude;
        public String sceneryLongitude;
        public String sceneryName;
        public String scenerySummary;
        /**
         * Each TicketList is one category, holding a categoryName and its own ticketList of
         * TicketListContent entries. The name ticketList therefore appears at two nesting levels
         * with different element types.
         */
        public List<TicketList> ticketList;
        public ShareVo shareVo;
        public List<String> imgList;
        public class TicketList {
            public String categoryName;
            public List<TicketListContent> ticketList;
        }

        public class TicketListContent implements Serializable{
            public String bookDesc;
            public String isSalable;
            public String isScreening;
            public String price;
            public String ruleDesc;
            public String ticketId;
            public String ticketName;
            public List<String> assuranceList;
            public String originalPrice;
            public String isMoreLinkman;
            public String salesVolume;
            /**
             * Meant for logging: it prints most ticket fields but leaves out originalPrice and
             * isMoreLinkman.
             */
            @Override
            public String toString() {
                return "TicketListContent{" +
                        "bookDesc='" + bookDesc + '\'' +
                        ", isSalable='" + isSalable + '\'' +
                        ", isScreening='" + isScreening + '\'' +
                        ", price='" + price + '\'' +
                        ", ruleDesc='" + ruleDesc + '\'' +
                        ", ticketId='" + ticketId + '\'' +
                        ", ticketName='" + ticketName + '\'' +
                        ", assuranceList=" + assuranceList +
                        ", salesVolume='" + salesVolume + '\'' +
                        '}';
            }
        }
        /**
         * Share text, icon, title and link for the spot are kept together so they can be read as
         * one unit.
         */
        public class ShareVo {
            public String desc;
            public String iconUrl;
            public String title;
            public String url;
        }
    }
}
