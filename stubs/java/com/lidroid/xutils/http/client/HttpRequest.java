// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.http.client;

/**
 * Holds the request methods HttpUtils.send accepts.
 */
public final class HttpRequest {

    public enum HttpMethod {
        /**
         * Only POST; xUtils has GET and others.
         */
        POST
    }

    private HttpRequest() {
    }
}
