/*
 * Contract for a per-user message summary: read and refresh it, get counts by fanli flag or by a
 * client version number, and increase, decrease or clear the comment count.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.message.UserMessageSummary;

public interface UCUserMessageSummaryManager {

    UserMessageSummary getMessageSummaryByUserId(long userId);

    void refreshUserMessageSummary(long userId);

    Integer getMessageCount(long userId, boolean isFanliMessage);

    void incCommentCount(long userId, int count);

    void desCommentCount(long userId, int count);

    int getMessageCount(long userId, double versionNum);

    void clearCommentMessageCount(long userId);

}
