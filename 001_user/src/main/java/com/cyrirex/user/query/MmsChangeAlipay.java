/*
 * Carries one change of a user's alipay account or mobile, together with comments and firstFrom.
 * UCUserDAOImpl.syncUserMobileOrAlipay passes the whole object as the parameter of the
 * User.syncUserMobileOrAlipay statement, which reads its fields by property name.
 */
package com.cyrirex.user.query;

import com.cyrirex.domain.BaseDO;

/**
 * 用户支付宝或手机号码变更
 */
public class MmsChangeAlipay extends BaseDO {
    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive, so it reads 0 until setUserId is called and is never null.
     */
    private long userId;
    private String alipayAccount;
    private String mobile;
    private String comments;
    private String firstFrom;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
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

    public String getFirstFrom() {
        return firstFrom;
    }

    public void setFirstFrom(String firstFrom) {
        this.firstFrom = firstFrom;
    }
}
