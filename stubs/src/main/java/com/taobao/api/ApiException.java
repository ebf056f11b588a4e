package com.taobao.api;

/**
 * Stand-in for the exception of the Taobao open platform (TOP) SDK, which is not available here.
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
