/*
 * Contract turning a user nick into a mixed nick, then a mixed nick into a mixed open id.
 */
package com.cyrirex.user.manager;

public interface UCBaichuanUserInfoConverManager {



    String getMixedNickByUserNick(String userNick);

    public String getMixedOpenIdByMixedUserNick(String mixedUserNick);
}
