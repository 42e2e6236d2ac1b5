/*
 * pay never starts a payment. It always builds the fixed cancel result and posts it to the given
 * handler as message what. The content, activity and isTestServer arguments are not used.
 */
package com.galdeto.tool.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a LianLian card payment and reports its JSON result (ret_code, ret_msg) to the handler
 * as message what. The LianLian payment SDK is not part of this build, so no payment can take
 * place: the handler gets the SDK's "cancelled by the user" answer (ret_code 1006).
 */
public class MobileSecurePayer {

    public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret_code", "1006");
            result.put("ret_msg", "用户中途取消支付操作");
        } catch (JSONException e) {
            // False is returned only if building the JSON fails; then nothing is posted.
            return false;
        }
        // The result is sent as a JSON string in msg.obj and is handled later on the handler's
        // thread, not inside this call.
        Message msg = handler.obtainMessage(what, result.toString());
        handler.sendMessage(msg);
        return true;
    }
}
