package com.taobao.api.request;

/**
 * Stand-in for the TOP SDK request that converts a mixed nick to an open id.
 */
public class TopOpenidConvertRequest {
    private String mixNick;

    public String getMixNick() {
        return mixNick;
    }

    public void setMixNick(String mixNick) {
        this.mixNick = mixNick;
    }
}
