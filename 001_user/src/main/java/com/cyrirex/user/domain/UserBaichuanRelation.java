/*
 * Links an openId and a device cookie to a user account in one row. It is a plain bean whose
 * fields are read and written only through accessors.
 */
package com.cyrirex.user.domain;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 百川openId、设备cookie与用户的关系
 */
public class UserBaichuanRelation extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private String openId;
    private String cookie;
    /**
     * userId is a boxed Long, unlike the primitive id, so a row can exist with no user attached
     * and getUserId may return null. Unboxing that null into a long throws NullPointerException.
     */
    private Long userId;
    private Date createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
