/*
 * Keeps the TOP server address, app key and secret from its setters. It builds one
 * NickBindedClient from them on the first getOneBcTaokeClient call and reuses that client
 * afterwards.
 */
package com.cyrirex.top;

/**
 * TOP客户端管理: builds the TOP client from the server address, app key and secret settings.
 */
public class MTopClientManager {

    private String serverUrl;

    private String appKey;

    private String appSecret;

    private volatile NickBindedClient bcTaokeClient;

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public NickBindedClient getOneBcTaokeClient() {
        // Settings changed after that first call do not reach the client already built.
        if (bcTaokeClient == null) {
            bcTaokeClient = new NickBindedClient(serverUrl, appKey, appSecret);
        }
        return bcTaokeClient;
    }
}
