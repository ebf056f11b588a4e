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
     * Message ids are strings and scoped by user, so both are needed, and an int is returned.
     */
    int deleteUserMessageInfo(String msgId,long userId);

    List<UserMessageInfo> getUserMessageInfoList(UCQueryMessageParam param);

    boolean existUserMessageInfoById(String msgId, long userId);
}
