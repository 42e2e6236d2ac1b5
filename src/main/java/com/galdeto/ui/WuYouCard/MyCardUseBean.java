/*
 * Maps one page of a card's usage history, which MyCardUseDetailActivity parses with Gson. Gson
 * matches these fields to JSON keys by name, since none carry annotations. Of the paging fields
 * only totalPage is read; it is compared with the page last requested to decide whether load-more
 * fetches again. items holds the rows passed to MyCardUseAdapter, each ItemsBean being one usage
 * record with its values kept as strings.
 */
package com.galdeto.ui.WuYouCard;

import java.util.List;

public class MyCardUseBean {

    private StatsBean stats;
    private int numRows;
    private int offsetLimit;
    private String identified;
    private int currentPage;
    private int limit;
    /**
     * Read after the first page: above 1 it enables load-more, and load-more stops once the
     * current page reaches it.
     */
    private int totalPage;
    /**
     * Rows of this page, taken as they are. The screen replaces its list with page 1 and appends
     * each later page.
     */
    private List<ItemsBean> items;

    public StatsBean getStats() {
        return stats;
    }

    public void setStats(StatsBean stats) {
        this.stats = stats;
    }

    public int getNumRows() {
        return numRows;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    public int getOffsetLimit() {
        return offsetLimit;
    }

    public void setOffsetLimit(int offsetLimit) {
        this.offsetLimit = offsetLimit;
    }

    public String getIdentified() {
        return identified;
    }

    public void setIdentified(String identified) {
        this.identified = identified;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Has no fields, so Gson skips every key inside the stats object of the reply.
     */
    public static class StatsBean {
    }

    /**
     * One usage record as received, with amounts and time kept as text for the adapter to display.
     */
    public static class ItemsBean {

        private String prdTypeDesc;
        private String beforeAmount;
        private String useTypeDesc;
        private String useAmount;
        private String prdType;
        private String useType;
        private String afterAmount;
        private String userCardCode;
        private String occTime;
        private String useAmountStr;

        public String getPrdTypeDesc() {
            return prdTypeDesc;
        }

        public void setPrdTypeDesc(String prdTypeDesc) {
            this.prdTypeDesc = prdTypeDesc;
        }

        public String getPrdType() {
            return prdType;
        }

        public void setPrdType(String prdType) {
            this.prdType = prdType;
        }

        public String getBeforeAmount() {
            return beforeAmount;
        }

        public void setBeforeAmount(String beforeAmount) {
            this.beforeAmount = beforeAmount;
        }

        public String getUseTypeDesc() {
            return useTypeDesc;
        }

        public void setUseTypeDesc(String useTypeDesc) {
            this.useTypeDesc = useTypeDesc;
        }

        public String getUseAmount() {
            return useAmount;
        }

        public void setUseAmount(String useAmount) {
            this.useAmount = useAmount;
        }

        public String getUseAmountStr() {
            return useAmountStr;
        }

        public void setUseAmountStr(String useAmountStr) {
            this.useAmountStr = useAmountStr;
        }

        public String getUseType() {
            return useType;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }

        public String getAfterAmount() {
            return afterAmount;
        }

        public void setAfterAmount(String afterAmount) {
            this.afterAmount = afterAmount;
        }

        public String getUserCardCode() {
            return userCardCode;
        }

        public void setUserCardCode(String userCardCode) {
            this.userCardCode = userCardCode;
        }

        public String getOccTime() {
            return occTime;
        }

        public void setOccTime(String occTime) {
            this.occTime = occTime;
        }
    }
}
