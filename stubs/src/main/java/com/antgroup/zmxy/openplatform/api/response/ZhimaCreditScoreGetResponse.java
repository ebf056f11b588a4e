package com.antgroup.zmxy.openplatform.api.response;

/**
 * Stand-in for the Zhima credit SDK response carrying a credit score.
 */
public class ZhimaCreditScoreGetResponse {
    private boolean success;
    private String zmScore;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getZmScore() {
        return zmScore;
    }

    public void setZmScore(String zmScore) {
        this.zmScore = zmScore;
    }
}
