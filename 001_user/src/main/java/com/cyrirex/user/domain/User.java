/*
 * Carries a user's profile fields as a mutable bean with no validation or logic. id is a boxed
 * Long, so it stays null until assigned, and an unsaved instance can be told apart by its null id.
 * level is a primitive int and reads 0 when never set.
 */
package com.cyrirex.user.domain;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 用户信息
 */
public class User extends BaseDO {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String nick;
    private String taobaoNick;
    /**
     * mobile is stored exactly as given. Nothing in this class checks it against
     * CommonReg.MOBILE_PATTERN or any other format.
     */
    private String mobile;
    private String alipay;
    private int level;
    private String refer;
    /**
     * Neither login time is set or compared here. Both stay null until a setter assigns them, and
     * nothing keeps the first time no later than the last.
     */
    private Date firstLoginTime;
    private Date lastLoginTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTaobaoNick() {
        return taobaoNick;
    }

    public void setTaobaoNick(String taobaoNick) {
        this.taobaoNick = taobaoNick;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public Date getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(Date firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
