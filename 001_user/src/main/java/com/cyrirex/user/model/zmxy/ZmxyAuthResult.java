/*
 * Carries the fields of an authorization callback: open_id, app_id, an error code and message, a
 * success flag and a state string, plus a ZmxyState object.
 */
package com.cyrirex.user.model.zmxy;

import com.cyrirex.domain.BaseDO;

/**
 * 芝麻授权回调结果
 */
public class ZmxyAuthResult extends BaseDO {
    private static final long serialVersionUID = 1L;

    private String open_id;
    private String app_id;
    private String error_code;
    private String error_message;
    /**
     * success is a primitive boolean and reads false until set, so an instance never filled in
     * looks like a failure.
     */
    private boolean success;
    /**
     * state and zmxyState are separate fields with separate setters. Nothing here keeps zmxyState
     * in step with the state string.
     */
    private String state;
    private ZmxyState zmxyState;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ZmxyState getZmxyState() {
        return zmxyState;
    }

    public void setZmxyState(ZmxyState zmxyState) {
        this.zmxyState = zmxyState;
    }
}
