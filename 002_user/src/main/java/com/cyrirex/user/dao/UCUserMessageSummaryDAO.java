/*
 * Declares storage for UserMessageSummary records: add, update, lookup and existence by user id,
 * plus counters that are set, raised, lowered or cleared.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.message.UserMessageSummary;

/**
 * inbox umms dao
 */
public interface UCUserMessageSummaryDAO {
    void addUserMessageSummary(UserMessageSummary umms);

    void updateUserMessageSummary(UserMessageSummary umms);

    UserMessageSummary getUserMessageSummaryByUserId(Long userId);

    /**
     * Keyed by record id, while the comment-count methods below take a user id.
     */
    void updateFanliMessageCount(long id, int newCount);

    void updateMessageCount(long id, int newCount);

    boolean existsUserMessageSummaryByUserId(long userId);

    void incCommentCount(long userId, int count);

	void clearCommentMessageCount(long userId);

    void desCommentCount(long userId, int count);
}
