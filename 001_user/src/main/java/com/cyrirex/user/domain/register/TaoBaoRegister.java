/*
 * Ties a user account to an outside account that is identified several ways: the numeric tbUserId,
 * the plain nick, its coded form and an open id. The class is a plain bean with no logic, so
 * nothing here keeps these identifiers consistent with each other.
 */
package com.cyrirex.user.domain.register;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 淘宝注册信息. tbNickCode is the mixed nick and tbUserOpenId the open id.
 */
public class TaoBaoRegister extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * userId and tbUserId are separate primitive longs, and nothing in this class relates one to
     * the other. An unset one reads 0.
     */
    private long userId;
    private long tbUserId;
    private String tbNick;
    private String tbNickCode;
    private String tbUserOpenId;
    /**
     * createTime reads null until set, because this class has no constructor or factory that fills
     * it.
     */
    private Date createTime;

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

    public long getTbUserId() {
        return tbUserId;
    }

    public void setTbUserId(long tbUserId) {
        this.tbUserId = tbUserId;
    }

    public String getTbNick() {
        return tbNick;
    }

    public void setTbNick(String tbNick) {
        this.tbNick = tbNick;
    }

    public String getTbNickCode() {
        return tbNickCode;
    }

    public void setTbNickCode(String tbNickCode) {
        this.tbNickCode = tbNickCode;
    }

    public String getTbUserOpenId() {
        return tbUserOpenId;
    }

    public void setTbUserOpenId(String tbUserOpenId) {
        this.tbUserOpenId = tbUserOpenId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
