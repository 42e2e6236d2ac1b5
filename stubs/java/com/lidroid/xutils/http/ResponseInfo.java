// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.http;

/**
 * The body of a successful response.
 */
public class ResponseInfo<T> {

    /**
     * Body only; xUtils also carries statusCode and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResponseInfo{result=" + result + "}";
    }
}
