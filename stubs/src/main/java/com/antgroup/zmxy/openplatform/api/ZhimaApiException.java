package com.antgroup.zmxy.openplatform.api;

/**
 * Stand-in for the exception of the Zhima credit platform SDK, which is not available here.
 */
public class ZhimaApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public ZhimaApiException(String message) {
        super(message);
    }

    public ZhimaApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
