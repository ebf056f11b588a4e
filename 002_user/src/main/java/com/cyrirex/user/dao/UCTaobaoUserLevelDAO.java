/*
 * Declares reading a TaobaoUserLevel by Taobao user id and adding or updating one from a full
 * object.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.TaobaoUserLevel;

/**
 * taobao user level dao
 */
public interface UCTaobaoUserLevelDAO {

    public TaobaoUserLevel getTaobaoUserLevelByTbUserId(long taobaoUserId);

    public void addTaobaoUserLevel(TaobaoUserLevel taobaoUserLevel);

    public void updateTaobaoUserLevel(TaobaoUserLevel taobaoUserLevel);
}
