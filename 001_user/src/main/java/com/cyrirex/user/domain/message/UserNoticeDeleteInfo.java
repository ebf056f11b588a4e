/*
 * Notes that one user removed one notice by pairing userId with msgNoticeId and adding a creation
 * time. It is a plain bean.
 */
package com.cyrirex.user.domain.message;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 用户删除的通知
 */
public class UserNoticeDeleteInfo extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private long userId;
    /**
     * msgNoticeId is a primitive long, so an unset value reads 0 rather than null. That unset
     * value cannot be told apart from a notice id of 0.
     */
    private long msgNoticeId;
    private Date created;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getMsgNoticeId() {
        return msgNoticeId;
    }

    public void setMsgNoticeId(long msgNoticeId) {
        this.msgNoticeId = msgNoticeId;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
