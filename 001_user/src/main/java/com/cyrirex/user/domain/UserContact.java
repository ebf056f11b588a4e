/*
 * Records one change of a user's contact details (alipay and/or mobile) with a free-text comment.
 * The createByMobile factory builds a record that carries only a mobile.
 */
package com.cyrirex.user.domain;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 用户联系方式变更记录
 */
public class UserContact extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private long userId;
    private String alipay;
    private String mobile;
    private String comments;
    private Date createTime;

    /**
     * Sets only userId, mobile and comments. alipay stays null, and id and createTime are left at
     * 0 and null because this factory never sets them. Example: createByMobile(7, m, c) gives
     * userId 7, mobile m, comments c, alipay null.
     */
    public static UserContact createByMobile(long userId, String mobile, String comments) {
        UserContact contact = new UserContact();
        contact.setUserId(userId);
        contact.setMobile(mobile);
        contact.setComments(comments);
        return contact;
    }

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

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
