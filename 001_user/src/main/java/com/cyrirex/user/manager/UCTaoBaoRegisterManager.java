/*
 * Contract for Taobao registrations, found by Taobao user id, nick, open id or site user id, the
 * last also in a NoCache variant. queryTaoBaoRegisterLimited pages from a start index, and mixed
 * nick and mixed id or the whole record can be updated per user id.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.register.TaoBaoRegister;

import java.util.List;

public interface UCTaoBaoRegisterManager {

    TaoBaoRegister getTaoBaoRegisterByTbUserId(long tbUserId);

    TaoBaoRegister queryTaoBaoRegisterByUserId(long userId);

    TaoBaoRegister queryTaoBaoRegisterByUserIdNoCache(long userId);

    void addTaoBaoRegister(TaoBaoRegister taoBaoRegister);

    TaoBaoRegister getTaoBaoRegisterByTbNick(String tbNickSimple);

    List<TaoBaoRegister> queryTaoBaoRegisterLimited(long startIndex);

    void updateMixedNickAndMixedIdByUserId(String mixedNick, String mixedUin, long userId);

    TaoBaoRegister getTaoBaoRegisterByTbOpenId(String tbOpenId);

    void updateTaobaoRegisterByUserId(TaoBaoRegister taobaoRegister);
}
