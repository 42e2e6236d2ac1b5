/*
 * Splits a raw result string on ';', reads each "key=value" part, and keeps resultStatus, result
 * and memo with their outer braces removed. Unknown keys and parts without '=' are ignored.
 */
package com.galdeto.tool.pay.utils.payali;

/**
 * The result string of an Alipay payment, "resultStatus={9000};memo={...};result={...}", split
 * into its parts. resultStatus 9000 means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            int equals = resultParam.indexOf('=');
            if (equals < 0) {
                continue;
            }
            // Only the key is trimmed; the value is taken from the first '{' to the last '}'.
            String key = resultParam.substring(0, equals).trim();
            String value = getValue(resultParam.substring(equals + 1));
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    private static String getValue(String content) {
        int start = content.indexOf('{');
        int end = content.lastIndexOf('}');
        // Without a brace pair the raw text after '=' is returned as it is, untrimmed.
        if (start < 0 || end < start) {
            return content;
        }
        // Example: "{9000}" gives "9000", and "{}" gives an empty string.
        return content.substring(start + 1, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Unset fields print as "null" inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
