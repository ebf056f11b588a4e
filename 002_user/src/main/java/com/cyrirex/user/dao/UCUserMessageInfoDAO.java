package com.cyrirex.user.dao;

import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.query.UCQueryMessageParam;

import java.util.List;

/**
 * inbox detail dao
 * 
 */
public interface UCUserMessageInfoDAO {
    void addUserMessageInfo(UserMessageInfo detail);

    /**
     * tableNumber names the month's message table. Returns the number of rows marked deleted.
     */
    int deleteUserMessageInfo(String tableNumber,long id);

    List<UserMessageInfo> getUserMessageInfoList(UCQueryMessageParam param);

    boolean existUserMessageInfoById(String tableNumber, long id);
}
