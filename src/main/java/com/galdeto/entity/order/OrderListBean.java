/*
 * Holds one page of an order listing as plain fields with getters and setters, with no validation
 * or computation anywhere. The outer object carries paging values, an empty StatsBean and a list
 * of ItemsBean. Each ItemsBean carries one order's values plus its own list of OrderDetailListBean
 * rows, so the data nests three levels deep. Instances share nothing beyond the object references
 * the setters store. Fields left unset stay null, so readers must allow for that.
 */
package com.galdeto.entity.order;

import java.util.List;

public class OrderListBean {

    /**
     * The paging values here are kept as String, so any caller doing page arithmetic must parse
     * them itself. Nothing in this class checks that they hold digits, or that currentPage stays
     * within totalPage.
     */
    private String currentPage;
    private String identified;
    private String limit;
    private String offsetLimit;
    private String numRows;
    /**
     * totalPage is the only numeric type on this level and is boxed, so it is null until set.
     * Unboxing it into an int while still null throws NullPointerException.
     */
    private Integer totalPage;
    /**
     * StatsBean declares no fields, so a stored instance carries no values and only marks presence
     * versus null.
     */
    private StatsBean stats;
    /**
     * The list reference is stored as given with no copy. Changes made through the caller's list
     * or through getItems() show up in this object too.
     */
    private List<ItemsBean> items;

    public String getOffsetLimit() {
        return offsetLimit;
    }

    public void setOffsetLimit(String offsetLimit) {
        this.offsetLimit = offsetLimit;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public String getNumRows() {
        return numRows;
    }

    public void setNumRows(String numRows) {
        this.numRows = numRows;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getIdentified() {
        return identified;
    }

    public void setIdentified(String identified) {
        this.identified = identified;
    }

    public StatsBean getStats() {
        return stats;
    }

    public void setStats(StatsBean stats) {
        this.stats = stats;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Returns the same list instance that setItems stored, or null if it was never set.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Empty static nested type; it can be created without an outer OrderListBean.
     */
    public static class StatsBean {

    }

    /**
     * Static nested type for one order in the page; it holds no reference to the enclosing
     * OrderListBean.
     */
    public static class ItemsBean {


        /**
         * Detail rows for this order, stored and returned by reference; null until
         * setOrderDetailList is called.
         */
        private List<OrderDetailListBean> orderDetailList;

        private String baseName;

        private String baseCode;
        /**
         * Kept as a String rather than a boolean, so this class does not fix or check which flag
         * values it may hold.
         */
        private String existsHouseOrder;//是否存在房订单
        /**
         * Status values come in pairs, a code field and a matching Desc field. Each has its own
         * setter, so nothing here keeps a code and its description consistent.
         */
        private String orderModuleStatus;
        private String orderModuleStatusDesc;
        /**
         * orderPrice and postage are Strings, so sums or comparisons need parsing by the caller.
         * Comparing them as text orders "9" after "10".
         */
        private String orderPrice;
        private String postage;
        private String orderNo;
        private String payStatusDesc;
        private String payStatus;
        private String orderTypeDesc;
        private String orderType;
        /**
         * This order-level prdNum is independent of the prdNum on each OrderDetailListBean; no
         * code ties it to their sum.
         */
        private String prdNum;
        private String orderStatus;
        private String orderTabStatus;
        private String orderTabStatusDesc;
        private String orderStatusDesc;

        public String getExistsHouseOrder() {
            return existsHouseOrder;
        }

        public void setExistsHouseOrder(String existsHouseOrder) {
            this.existsHouseOrder = existsHouseOrder;
        }

        public String getBaseName() {
            return baseName;
        }

        public void setBaseName(String baseName) {
            this.baseName = baseName;
        }

        public String getBaseCode() {
            return baseCode;
        }

        public void setBaseCode(String baseCode) {
            this.baseCode = baseCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPayStatusDesc() {
            return payStatusDesc;
        }

        public void setPayStatusDesc(String payStatusDesc) {
            this.payStatusDesc = payStatusDesc;
        }

        public String getPrdNum() {
            return prdNum;
        }

        public void setPrdNum(String prdNum) {
            this.prdNum = prdNum;
        }

        public String getOrderTabStatus() {
            return orderTabStatus;
        }

        public void setOrderTabStatus(String orderTabStatus) {
            this.orderTabStatus = orderTabStatus;
        }

        public String getOrderTypeDesc() {
            return orderTypeDesc;
        }

        public void setOrderTypeDesc(String orderTypeDesc) {
            this.orderTypeDesc = orderTypeDesc;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPostage() {
            return postage;
        }

        public void setPostage(String postage) {
            this.postage = postage;
        }

        public String getOrderModuleStatus() {
            return orderModuleStatus;
        }

        public void setOrderModuleStatus(String orderModuleStatus) {
            this.orderModuleStatus = orderModuleStatus;
        }

        public String getOrderModuleStatusDesc() {
            return orderModuleStatusDesc;
        }

        public void setOrderModuleStatusDesc(String orderModuleStatusDesc) {
            this.orderModuleStatusDesc = orderModuleStatusDesc;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderTabStatusDesc() {
            return orderTabStatusDesc;
        }

        public void setOrderTabStatusDesc(String orderTabStatusDesc) {
            this.orderTabStatusDesc = orderTabStatusDesc;
        }

        public List<OrderDetailListBean> getOrderDetailList() {
            return orderDetailList;
        }

        public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
            this.orderDetailList = orderDetailList;
        }

        /**
         * Static nested type for one line inside an order. Its fields cover both a hotel stay
         * (hotelId, roomTypeName, roomNight, dates) and a product line (prd fields), all optional
         * Strings.
         */
        public static class OrderDetailListBean {

            private String hotelId;
            private String hotelPhone;
            private String roomTypeName;
            private String roomNight;
            private String ticketDesc;
            private String cardDesc;
            /**
             * Both dates are free-form Strings; no format is enforced and endDate is not checked
             * to fall after startDate.
             */
            private String endDate;
            private String startDate;
            /**
             * Independent of ItemsBean.baseName; setting one does not update the other.
             */
            private String baseName;

            private String prdModel;//商品的型号
            private String expressStatus;//物流状态

            /**
             * Unlike the double total in ResultLiveOrderDataAEntity, this total is text, so it
             * keeps whatever digits and formatting were stored.
             */
            private String prdTotalPrice;
            private String prdCode;
            private String prdName;
            private String prdType;
            private String prdNum;
            private String prdImgUrl;

            public String getHotelId() {
                return hotelId;
            }

            public void setHotelId(String hotelId) {
                this.hotelId = hotelId;
            }

            public String getHotelPhone() {
                return hotelPhone;
            }

            public void setHotelPhone(String hotelPhone) {
                this.hotelPhone = hotelPhone;
            }

            public String getRoomTypeName() {
                return roomTypeName;
            }

            public void setRoomTypeName(String roomTypeName) {
                this.roomTypeName = roomTypeName;
            }

            public String getRoomNight() {
                return roomNight;
            }

            public void setRoomNight(String roomNight) {
                this.roomNight = roomNight;
            }

            public String getTicketDesc() {
                return ticketDesc;
            }

            public void setTicketDesc(String ticketDesc) {
                this.ticketDesc = ticketDesc;
            }

            public String getCardDesc() {
                return cardDesc;
            }

            public void setCardDesc(String cardDesc) {
                this.cardDesc = cardDesc;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getBaseName() {
                return baseName;
            }

            public void setBaseName(String baseName) {
                this.baseName = baseName;
            }

            public String getPrdModel() {
                return prdModel;
            }

            public void setPrdModel(String prdModel) {
                this.prdModel = prdModel;
            }

            public String getExpressStatus() {
                return expressStatus;
            }

            public void setExpressStatus(String expressStatus) {
                this.expressStatus = expressStatus;
            }

            public String getPrdTotalPrice() {
                return prdTotalPrice;
            }

            public void setPrdTotalPrice(String prdTotalPrice) {
                this.prdTotalPrice = prdTotalPrice;
            }

            public String getPrdCode() {
                return prdCode;
            }

            public void setPrdCode(String prdCode) {
                this.prdCode = prdCode;
            }

            public String getPrdName() {
                return prdName;
            }

            public void setPrdName(String prdName) {
                this.prdName = prdName;
            }

            public String getPrdType() {
                return prdType;
            }

            public void setPrdType(String prdType) {
                this.prdType = prdType;
            }

            public String getPrdNum() {
                return prdNum;
            }

            public void setPrdNum(String prdNum) {
                this.prdNum = prdNum;
            }

            public String getPrdImgUrl() {
                return prdImgUrl;
            }

            public void setPrdImgUrl(String prdImgUrl) {
                this.prdImgUrl = prdImgUrl;
            }
        }
    }
}
