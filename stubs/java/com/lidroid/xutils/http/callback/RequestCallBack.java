// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the outcome of HttpUtils.send: onStart on the calling thread before the request, then
 * onSuccess or onFailure on the main thread.
 */
public abstract class RequestCallBack<T> {

    /**
     * No onLoading progress callback here, unlike xUtils.
     */
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
