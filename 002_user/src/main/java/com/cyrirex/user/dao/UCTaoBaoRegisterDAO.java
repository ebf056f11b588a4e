/*
 * Declares storage operations for TaoBaoRegister records, with single-record lookups by Taobao
 * user id, user id, nick or open id, and updates keyed by user id.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.register.TaoBaoRegister;

import java.util.List;

/**
 * taobao_register operation
 *
 */
public interface UCTaoBaoRegisterDAO {

    TaoBaoRegister getTaoBaoRegisterByTbUserId(long tbUserId);

    TaoBaoRegister queryTaoBaoRegisterByUserId(long userId);

    public void addTaoBaoRegister(TaoBaoRegister taoBaoRegister);

    TaoBaoRegister getTaoBaoRegisterByTbNick(String tbNick);

    void updateTbNickByUserId(String tbNick, long userId);

    /**
     * Takes only a starting id, so any limit on the result size is not chosen by the caller.
     */
    List<TaoBaoRegister> queryTaoBaoRegisterLimited(long initId);

    void updateMixedNickAndMixedIdByUserId(String mixedNick, String mixedId, long userId);

    TaoBaoRegister getTaoBaoRegisterByTbOpenId(String openId);

    /**
     * 只更新昵称，open_id，mixed_nick，mixed_id，以及大于0的淘宝用户ID
     * @param tbRegister
     */
    void updateTaobaoRegisterByUserId(
            TaoBaoRegister tbRegister);
}
