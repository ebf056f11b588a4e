/*
 * Holds a user's mobile-number registration with a status that uses STATUS_FREEZE or
 * STATUS_USABLE. createMobileRegister builds a new one that is already usable.
 */
package com.cyrirex.user.domain.register;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 手机注册信息
 */
public class MobileRegister extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private long userId;
    private String mobile;
    /**
     * Because an int defaults to 0, which equals STATUS_FREEZE, an instance made with new and
     * never given a status reads as frozen.
     */
    private int status;
    private Date lastLoginTime;
    private Date createTime;
    private Date updateTime;

    /**
     * These are the two defined status values. setStatus accepts any int and checks it against
     * neither.
     */
    public static final int STATUS_FREEZE = 0;

    public static final int STATUS_USABLE = 1;

    /**
     * Sets userId, mobile and status STATUS_USABLE only, leaving id, lastLoginTime, createTime and
     * updateTime at 0 or null. Example: (3, m) gives userId 3, mobile m and status 1.
     */
    public static MobileRegister createMobileRegister(long userId, String mobile) {
        MobileRegister register = new MobileRegister();
        register.setUserId(userId);
        register.setMobile(mobile);
        register.setStatus(STATUS_USABLE);
        return register;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
