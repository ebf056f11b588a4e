/*
 * Holds a success flag, a Long rain score and a list of info codes.
 */
package com.antgroup.zmxy.openplatform.api.response;

import com.antgroup.zmxy.openplatform.api.domain.RAINInfoCodeElement;

import java.util.List;

/**
 * Stand-in for the Zhima credit SDK response carrying a rain (risk) score and its info codes.
 */
public class ZhimaCreditMobileRainGetResponse {
    private boolean success;
    private Long rainScore;
    private List<RAINInfoCodeElement> infoCodes;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Long getRainScore() {
        return rainScore;
    }

    public void setRainScore(Long rainScore) {
        this.rainScore = rainScore;
    }

    public List<RAINInfoCodeElement> getInfoCodes() {
        return infoCodes;
    }

    public void setInfoCodes(List<RAINInfoCodeElement> infoCodes) {
        this.infoCodes = infoCodes;
    }
}
