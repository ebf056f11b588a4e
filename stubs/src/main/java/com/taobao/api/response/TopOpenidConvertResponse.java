package com.taobao.api.response;

/**
 * Stand-in for the TOP SDK response carrying an open id.
 */
public class TopOpenidConvertResponse {
    private boolean success;
    private String openId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
