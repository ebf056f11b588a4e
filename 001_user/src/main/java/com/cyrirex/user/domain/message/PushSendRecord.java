/*
 * Records one push message sent to a user as a mutable bean: its title, content and creation time.
 */
package com.cyrirex.user.domain.message;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 推送发送记录
 */
public class PushSendRecord extends BaseDO {
    private static final long serialVersionUID = 1L;

    /**
     * id is a boxed Long, so it reads null rather than 0 until assigned, while the primitive
     * userId reads 0 when unset. Assigning a null getId() to a long variable throws
     * NullPointerException.
     */
    private Long id;
    private long userId;
    private String title;
    private String content;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
