/*
 * Holds one per-user level record keyed by tbUserId as a plain mutable bean with no logic. Every
 * field reads as zero or null until its setter runs.
 */
package com.cyrirex.user.domain;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 淘宝用户信用等级. creditLevel holds the buyer's credit points.
 */
public class TaobaoUserLevel extends BaseDO {
    /**
     * The fixed serialVersionUID keeps earlier serialized copies readable after compatible field
     * changes. Change it only if old copies must be rejected.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private long tbUserId;
    private int creditLevel;
    private Date createTime;
    private Date updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTbUserId() {
        return tbUserId;
    }

    public void setTbUserId(long tbUserId) {
        this.tbUserId = tbUserId;
    }

    public int getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(int creditLevel) {
        this.creditLevel = creditLevel;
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
