/*
 * Groups a user id, a redirect URL, a real name and an id card number into one serializable object
 * with no logic of its own.
 */
package com.cyrirex.user.model.zmxy;

import com.cyrirex.domain.BaseDO;

/**
 * 芝麻授权时带出并带回的state
 */
public class ZmxyState extends BaseDO {
    private static final long serialVersionUID = 1L;

    /**
     * userId is a primitive long, so a state that never had it set reads 0 rather than null.
     */
    private long userId;
    private String redirectUrl;
    private String realName;
    private String idCardNo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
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
}
