/*
 * Only holds fields, unlike the SDK request, which also names its API method and parameters.
 */
package com.antgroup.zmxy.openplatform.api.request;

/**
 * Stand-in for the Zhima credit SDK request for the user authorization page.
 */
public class ZhimaAuthInfoAuthorizeRequest {
    private String channel;
    private String identityType;
    private String identityParam;
    private String bizParams;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getIdentityParam() {
        return identityParam;
    }

    public void setIdentityParam(String identityParam) {
        this.identityParam = identityParam;
    }

    public String getBizParams() {
        return bizParams;
    }

    public void setBizParams(String bizParams) {
        this.bizParams = bizParams;
    }
}
