/*
 * Prepares and reads payment strings. sortParam builds the text to sign from the order's
 * alphabetically sorted fields, leaving out sign. toJSONString serialises every set field,
 * including sign. string2JSON turns a reply into a JSONObject and never throws.
 */
package com.galdeto.tool.pay.utils;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Building and reading the strings exchanged with the LianLian payment.
 */
public class BaseHelper {

    /**
     * The text that is signed: "key=value" pairs of the order joined by '&', in key order,
     * without the sign itself.
     */
    public static String sortParam(PayOrder order) {
        // Example: an order with only money_order=10.00 and no_order=A1 set gives
        // "money_order=10.00&no_order=A1"; the ordering comes from toParams' TreeMap.
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : order.toParams().entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }

    public static String toJSONString(PayOrder order) {
        // Unlike sortParam, this includes sign and sign_type, so the sign must be set on the order
        // before calling it.
        return new JSONObject(order.toParams()).toString();
    }

    /**
     * The payment's JSON answer; an unreadable answer gives an empty object.
     */
    public static JSONObject string2JSON(String str) {
        if (str == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Passing a null listener makes the "确定" button just close the dialog.
     */
    public static void showDialog(Context context, String title, String message, int icon) {
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
