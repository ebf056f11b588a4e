/*
 * Stores one score per mobile number, not per user, together with creation and update times, as a
 * mutable bean.
 */
package com.cyrirex.user.domain.zmxy;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 手机号的降水指数
 */
public class UserRainScore extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private String mobile;
    /**
     * score is a boxed Long, so null stays distinct from a score of 0. Unboxing a null score
     * throws NullPointerException.
     */
    private Long score;
    private Date createTime;
    /**
     * setScore leaves updateTime as it was. The time changes only through its own setter.
     */
    private Date updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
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
