package com.antgroup.zmxy.openplatform.api.response;

/**
 * Stand-in for the Zhima credit SDK response telling whether a user has authorized.
 */
public class ZhimaAuthInfoAuthqueryResponse {
    private boolean success;
    private Boolean authorized;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Boolean getAuthorized() {
        return authorized;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }
}
