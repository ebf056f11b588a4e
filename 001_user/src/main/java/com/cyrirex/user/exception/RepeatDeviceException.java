/*
 * A device exception that carries a cookie and a match type instead of a message: its constructor
 * uses the no-argument super, so getMessage and getCause are null, and it fits the throws clause
 * of saveMobileDevice.
 */
package com.cyrirex.user.exception;

public class RepeatDeviceException extends MobileDeviceException {

    private static final long serialVersionUID = 5653325272628191894L;
    private String cookie;
    private String matchType;

    public RepeatDeviceException(String cookie, String matchType) {
        this.cookie = cookie;
        this.matchType = matchType;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }
}
