/*
 * Assembles the JSON payment request of an Allinpay card payment and signs its fields with an MD5
 * of the merchant key.
 */
package com.galdeto.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the signed payment request ("paa") of an Allinpay card payment.
 */
public class PaaCreator {

    /**
     * The request for one order: the Allinpay fields in their fixed order, and signMsg, the
     * upper-case MD5 of those fields as "name=value&...&key=" + key.
     */
    public static JSONObject randomPaa(String orderNo, String receiveUrl, String orderDatetime,
                                       String productName, String orderAmount, String merchantId,
                                       String cardNo, String key) {
        // The array order is the order in which the fields enter both the JSON and the signed
        // string.
        String[][] fields = {
                {"inputCharset", "1"},
                {"receiveUrl", receiveUrl},
                {"version", "v1.0"},
                {"signType", "0"},
                {"merchantId", merchantId},
                {"orderNo", orderNo},
                {"orderAmount", orderAmount},
                {"orderCurrency", "0"},
                {"orderDatetime", orderDatetime},
                {"productName", productName},
                {"payType", "27"},
                {"cardNo", cardNo},
        };
        JSONObject paa = new JSONObject();
        StringBuilder signSource = new StringBuilder();
        try {
            for (String[] field : fields) {
                // A null or empty value is left out of both the JSON and the signature, so the two
                // always cover the same fields.
                if (field[1] == null || field[1].length() == 0) {
                    continue;
                }
                paa.put(field[0], field[1]);
                signSource.append(field[0]).append('=').append(field[1]).append('&');
            }
            // With an empty cardNo the signed text ends "...&productName=X&payType=27&key=" + key.
            signSource.append("key=").append(key);
            // MD5.encrypt gives lower-case hex; the signature is sent in upper case.
            paa.put("signMsg", MD5.encrypt(signSource.toString()).toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paa;
    }
}
