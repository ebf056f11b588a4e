package com.taobao.api.request;

/**
 * Stand-in for the TOP SDK request that asks for the mixed nick of a nick.
 */
public class MixnickGetRequest {
    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
