// Stand-in for zhy OkHttpUtils (com.zhy.http.okhttp), which no registry serves: only what this app calls.
package com.zhy.http.okhttp.callback;

/**
 * The base type of a request callback whose result has type T.
 */
public abstract class Callback<T> {
}
