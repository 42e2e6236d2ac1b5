/*
 * Earnings-flow response: `data` holds one flow keyed by flowId, with two groups of fields.
 * amount, totalPrincipal, createDesc and createTime describe the create side. outAmount,
 * outTotalPrincipal, outDesc and outTime mirror them for the out side. earningAmount and sysAmount
 * sit outside both groups.
 */
package com.galdeto.entity.product.HolidayTreasure;

public class ResultHolidayEarningsEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String flowId;
        /**
         * Every amount here is a String, so sums or comparisons must parse first. An absent group
         * reads as null from its getters, not as zero.
         */
        private String amount;
        private String totalPrincipal;
        private String earningAmount;
        private String sysAmount;
        private String createDesc;
        private String createTime;
        private String outAmount;
        private String outTotalPrincipal;
        private String outDesc;
        private String outTime;

        public String getFlowId() {
            return flowId;
        }

        public String getAmount() {
            return amount;
        }

        public String getTotalPrincipal() {
            return totalPrincipal;
        }

        public String getEarningAmount() {
            return earningAmount;
        }

        public String getSysAmount() {
            return sysAmount;
        }

        public String getCreateDesc() {
            return createDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOutAmount() {
            return outAmount;
        }

        public String getOutTotalPrincipal() {
            return outTotalPrincipal;
        }

        public String getOutDesc() {
            return outDesc;
        }

        public String getOutTime() {
            return outTime;
        }
    }
}
