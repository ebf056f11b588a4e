/*
 * Only holds fields, unlike the SDK request, which also names its API method and parameters.
 */
package com.antgroup.zmxy.openplatform.api.request;

/**
 * Stand-in for the Zhima credit SDK request for the rain (risk) score of a mobile number.
 */
public class ZhimaCreditMobileRainGetRequest {
    private String channel;
    private String platform;
    private String productCode;
    private String transactionId;
    private String mobile;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
