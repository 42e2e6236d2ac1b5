/*
 * Builds the order string of an Alipay mobile payment and appends its RSA signature. getOrderInfo
 * yields the quoted key=value fields, and getPayInfo signs that exact string with sign and adds
 * the URL-encoded signature and its type. Because the signature covers the string byte for byte,
 * the order string must reach getPayInfo unchanged.
 */
package com.galdeto.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds and signs the order string of an Alipay mobile payment.
 */
public class AliPayCreator {

    /** Merchant identity and signing key of the Alipay account (placeholders, not in the app). */
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String SELLER = "YOUR_ALIPAY_SELLER";
    /**
     * Read by sign as Base64 of a PKCS#8 RSA private key; a value that does not parse as one makes
     * sign return null and the signature empty.
     */
    private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

    /**
     * The order string: merchant, trade number, subject, body, amount, notify URL and the time the
     * offer stays open (invalidTime, e.g. "30m").
     */
    public static String getOrderInfo(String tradeNo, String subject, String body, String price,
                                      String notifyUrl, String invalidTime) {
        // The fields are appended in a fixed order, and that order is part of what gets signed.
        StringBuilder orderInfo = new StringBuilder();
        orderInfo.append("partner=\"").append(PARTNER).append("\"");
        orderInfo.append("&seller_id=\"").append(SELLER).append("\"");
        orderInfo.append("&out_trade_no=\"").append(tradeNo).append("\"");
        orderInfo.append("&subject=\"").append(subject).append("\"");
        orderInfo.append("&body=\"").append(body).append("\"");
        orderInfo.append("&total_fee=\"").append(price).append("\"");
        orderInfo.append("&notify_url=\"").append(notifyUrl).append("\"");
        orderInfo.append("&service=\"mobile.securitypay.pay\"");
        orderInfo.append("&payment_type=\"1\"");
        orderInfo.append("&_input_charset=\"utf-8\"");
        // The it_b_pay field appears only for a non-empty invalidTime; null or "" leaves it out
        // entirely.
        if (invalidTime != null && invalidTime.length() > 0) {
            orderInfo.append("&it_b_pay=\"").append(invalidTime).append("\"");
        }
        orderInfo.append("&return_url=\"m.alipay.com\"");
        return orderInfo.toString();
    }

    /**
     * The order string with its RSA signature appended, as PayTask.pay takes it. The signature is
     * empty when the order cannot be signed with the configured key.
     */
    public static String getPayInfo(String orderInfo) {
        // A null signature becomes "" below, so the result always has a sign field.
        String sign = sign(orderInfo);
        try {
            // URL-encoding turns the Base64 characters +, / and = into %2B, %2F and %3D; for
            // example "ab+/c=" becomes "ab%2B%2Fc%3D".
            sign = sign == null ? "" : URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            sign = "";
        }
        return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
    }

    /**
     * SHA1withRSA signature of content, Base64 encoded; null when the key is unusable.
     */
    private static String sign(String content) {
        try {
            // Any failure from here on (bad Base64, a key that is not PKCS#8, a missing algorithm)
            // ends in the catch and yields null.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            // Signs the UTF-8 bytes, matching the _input_charset the order string declares.
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, so no line break ends up inside the encoded
            // signature.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
