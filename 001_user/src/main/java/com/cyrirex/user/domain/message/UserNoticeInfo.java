/*
 * Holds one site-wide notice as a mutable bean with no logic: title, content, a deletion flag and
 * its creation time.
 */
package com.cyrirex.user.domain.message;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 全站通知
 */
public class UserNoticeInfo extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String noticeContent;
    /**
     * isDeleted is a boxed Integer, so it may be null as well as hold a number. Comparing a null
     * value with == against an int unboxes it and throws NullPointerException.
     */
    private Integer isDeleted;
    private Date created;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
