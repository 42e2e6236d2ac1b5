/*
 * Response envelope for the most recent hotel order, held in the nested DataBean as a single
 * object rather than a list.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelHomeRecentOrderEntity implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The order keeps baseName and hotelName side by side with orderType; start and end arrive as
     * ready strings, and night is a count stored as text that needs parsing before arithmetic.
     */
    public static class DataBean implements Serializable {
        private String orderNo;
        private String orderType;
        private String baseName;
        private String hotelName;
        private String endTimeStr;
        private String startTimeStr;
        private String night;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getBaseName() {
            return baseName;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getNight() {
            return night;
        }
    }
}
