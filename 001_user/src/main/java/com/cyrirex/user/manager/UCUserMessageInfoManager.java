/*
 * Contract over UserMessageInfo records: separate fanli and my-message adds, matching the showType
 * 1 and 2 kinds that class builds, full lists per user, cursor pages starting after lastIndex with
 * a count, deletion by id, and the latest record of each kind.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.message.UserMessageInfo;

import java.util.List;

public interface UCUserMessageInfoManager {

    void addFanliMessageInfo(UserMessageInfo userMessageInfo) throws Exception;

    void addMyMessageInfo(UserMessageInfo userMessageInfo) throws Exception;

    List<UserMessageInfo> getUserMessage(long userId);

    List<UserMessageInfo> getUserMessageInfoByUserId(long userId);

    List<UserMessageInfo> getFanliMessageInfos(long userId, Long lastIndex, int count);

    List<UserMessageInfo> getMyMessageInfos(long userId, Long lastIndex, int count);

    void deleteUserMessageInfoById(long id);


    UserMessageInfo getLatestMyMessageByUserId(long userId);

    UserMessageInfo getLatestFanliMessageByUserId(long userId);

}
