/*
 * Holds one user's authorization record: an openId, the real name and id card number given, a
 * score, and a status with two defined values. It is a plain bean, and setStatus takes any int, so
 * the class does not enforce the two constants.
 */
package com.cyrirex.user.domain.zmxy;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 用户芝麻信用授权. status is STATUS_VALID until the record is disabled.
 */
public class UserZmxy extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private long userId;
    private String openId;
    private String realName;
    private String idCardNo;
    /**
     * score is a boxed Integer and may be null, unlike status, which is a primitive int.
     */
    private Integer score;
    /**
     * Because int defaults to 0, which equals STATUS_DISABLED, a record built with new reads as
     * disabled until setStatus(STATUS_VALID) runs.
     */
    private int status;
    private Date createTime;
    private Date updateTime;

    public static final int STATUS_DISABLED = 0;

    public static final int STATUS_VALID = 1;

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

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
