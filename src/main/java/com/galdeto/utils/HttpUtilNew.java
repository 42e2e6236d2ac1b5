/*
 * Sends form POSTs to the app server and turns each reply into a callback or a message.
 * sendHttpRequest and sendHttpRequestWithoutDialog differ only in the loading dialog; both go
 * through send, whose success path hands the body to handleReply, which parses the JSON and
 * dispatches on its code. A network failure never reaches the callback; it only shows a toast.
 */
package com.galdeto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.wywldj.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Posts a form to a path of the app server and hands only the "data" of a successful reply (code
 * "200") to the callback, on the main thread. Any other code shows the server's message; "1017"
 * (the session is no longer valid) also logs the user out and opens the login screen.
 */
public class HttpUtilNew {

    /**
     * Server address the relative paths are sent to; like every address of the app it is only a
     * placeholder, replaced by the configured backend when one is set.
     */
    private static final String BASE_URL = "https://app.travel.example";

    /**
     * Receives the "data" value as text, or null when the reply has none.
     */
    public interface HttpCallBack {
        void onResponse(String data);
    }

    /**
     * A callback that receives the data as a model to parse.
     */
    public interface ModelCallBack extends HttpCallBack {
        void fetchModel(String data);

        /**
         * Lets implementers write only fetchModel; every reply passed to onResponse is forwarded
         * to it.
         */
        @Override
        default void onResponse(String data) {
            fetchModel(data);
        }
    }

    /**
     * Sends the request with the loading dialog shown until the reply arrives.
     */
    public static void sendHttpRequest(Map<String, String> params, String path, Context context,
                                       HttpCallBack callBack) {
        send(params, path, context, callBack, true);
    }

    public static void sendHttpRequestWithoutDialog(Map<String, String> params, String path, Context context,
                                                    HttpCallBack callBack) {
        send(params, path, context, callBack, false);
    }

    private static void send(Map<String, String> params, String path, final Context context,
                             final HttpCallBack callBack, final boolean withDialog) {
        // The dialog opened here is closed in both the success and the failure path below, so it
        // never stays open after the reply.
        if (withDialog) {
            UIHelper.showLoadingDialog(context, "加载中...");
        }
        // Paths are relative and appended to BASE_URL; the map is turned into request parameters
        // by Utils.generateRequestParams.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, BASE_URL + path, Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (withDialog) {
                            UIHelper.closeLoadingDialog();
                        }
                        handleReply(responseInfo.result, context, callBack);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (withDialog) {
                            UIHelper.closeLoadingDialog();
                        }
                        // The toast text is chosen by HttpUtil.detect(context); the callback is
                        // not called in either case.
                        if (HttpUtil.detect(context)) {
                            Toaster.showLong(context, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(context, "请检查你的网络");
                        }
                    }
                });
    }

    private static void handleReply(String body, Context context, HttpCallBack callBack) {
        try {
            JSONObject json = new JSONObject(body);
            String code = json.optString("code");
            if ("200".equals(code)) {
                Object data = json.opt("data");
                // For {"code":"200","data":{"id":1}} the callback gets "{\"id\":1}"; a missing or
                // JSON null data gives null, and a string data gives the bare string.
                callBack.onResponse(data == null || data == JSONObject.NULL ? null : data.toString());
                return;
            }
            // Every code other than "200" shows the server's message, whatever the code.
            Toaster.showLong(context, json.optString("message"));
            if ("1017".equals(code)) {
                // The stored user is removed before the login screen opens.
                UserService.delete(context);
                Intent intent = new Intent(context, LoginActivity.class);
                // An activity can start the login screen in its own task and animate it; any other
                // context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            // A body that is not JSON is only logged: no toast and no callback.
            e.printStackTrace();
        }
    }
}
