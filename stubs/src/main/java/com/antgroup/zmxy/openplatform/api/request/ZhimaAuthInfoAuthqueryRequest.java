/*
 * Only holds fields, unlike the SDK request, which also names its API method and parameters.
 */
package com.antgroup.zmxy.openplatform.api.request;

/**
 * Stand-in for the Zhima credit SDK request asking whether a user has authorized.
 */
public class ZhimaAuthInfoAuthqueryRequest {
    private String channel;
    private String platform;
    private String identityType;
    private String identityParam;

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
}
