/*
 * Binds one mobile number to a user and records in firstFrom where it first came from. It is a
 * plain bean with a convenience constructor.
 */
package com.cyrirex.user.domain;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 用户绑定的手机号码
 */
public class UserMobile extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private long userId;
    private String mobile;
    private String firstFrom;
    private Date createTime;

    /**
     * This constructor must be declared explicitly because the three-argument constructor removes
     * Java's implicit no-arg one. Every field starts at 0 or null.
     */
    public UserMobile() {
    }

    /**
     * Sets only userId, mobile and firstFrom. id stays 0 and createTime stays null.
     */
    public UserMobile(long userId, String mobile, String firstFrom) {
        this.userId = userId;
        this.mobile = mobile;
        this.firstFrom = firstFrom;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFirstFrom() {
        return firstFrom;
    }

    public void setFirstFrom(String firstFrom) {
        this.firstFrom = firstFrom;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
