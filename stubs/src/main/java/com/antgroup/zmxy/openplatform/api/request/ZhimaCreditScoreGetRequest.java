package com.antgroup.zmxy.openplatform.api.request;

/**
 * Stand-in for the Zhima credit SDK request for the credit score of an open id.
 */
public class ZhimaCreditScoreGetRequest {
    private String productCode;
    private String openId;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
