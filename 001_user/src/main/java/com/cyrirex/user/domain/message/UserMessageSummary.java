/*
 * Keeps a user's unread counters and notice position in boxed fields. Both public factories
 * delegate to the private createUserMessageSummary, which puts the given counts in place and
 * zeroes the rest. As a result, a summary built by a factory has no null field.
 */
package com.cyrirex.user.domain.message;

import com.cyrirex.domain.BaseDO;

/**
 * 用户消息汇总: unread counts and the newest notice id the user has seen. A field left null is not written by an update.
 */
public class UserMessageSummary extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private Long userId;
    private Integer messageCount;
    private Integer fanliMessageCount;
    private Integer commentCount;
    private Long fromNoticeId;

    /**
     * Example: (5, 3) gives userId 5, messageCount 0, fanliMessageCount 3, commentCount 0 and
     * fromNoticeId 0.
     */
    public static UserMessageSummary createUserMessageSummaryByFanliMessageCount(long userId, int fanliMessageCount) {
        return createUserMessageSummary(userId, 0, fanliMessageCount);
    }

    /**
     * Mirror of the fanli factory: (5, 3) gives messageCount 3 and fanliMessageCount 0, with the
     * other counters zeroed.
     */
    public static UserMessageSummary createUserMessageSummaryByMessageCount(long userId, int messageCount) {
        return createUserMessageSummary(userId, messageCount, 0);
    }

    /**
     * Assigns all five boxed fields, with commentCount and fromNoticeId always 0, so nothing is
     * left null. A summary built with new and setters can instead leave fields null.
     */
    private static UserMessageSummary createUserMessageSummary(long userId, int messageCount, int fanliMessageCount) {
        UserMessageSummary summary = new UserMessageSummary();
        summary.setUserId(userId);
        summary.setMessageCount(messageCount);
        summary.setFanliMessageCount(fanliMessageCount);
        summary.setCommentCount(0);
        summary.setFromNoticeId(0L);
        return summary;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(Integer messageCount) {
        this.messageCount = messageCount;
    }

    public Integer getFanliMessageCount() {
        return fanliMessageCount;
    }

    public void setFanliMessageCount(Integer fanliMessageCount) {
        this.fanliMessageCount = fanliMessageCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Long getFromNoticeId() {
        return fromNoticeId;
    }

    public void setFromNoticeId(Long fromNoticeId) {
        this.fromNoticeId = fromNoticeId;
    }
}
