package com.taobao.api.response;

/**
 * Stand-in for the TOP SDK response carrying a mixed nick.
 */
public class MixnickGetResponse {
    private boolean success;
    private String nick;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** The mixed nick. */
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
