// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.exception;

/**
 * A request that could not be sent, or whose response status was not a success.
 */
public class HttpException extends Exception {

    /**
     * Lacks xUtils' getExceptionCode; a status is only in the message.
     */
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
