/*
 * Holds one user's avatar reference as a plain bean with no logic: userId, the cdnId of the image
 * and two URL strings.
 */
package com.cyrirex.user.domain;

import com.cyrirex.domain.BaseDO;

/**
 * 用户头像. bigUrl and smallUrl are built from cdnId when read and are not stored.
 */
public class UserLogo extends BaseDO {
    private static final long serialVersionUID = 1L;

    private long id;
    private long userId;
    /**
     * Setting cdnId does not refresh bigUrl or smallUrl. The three fields change only through
     * their own setters, so after a cdnId change the URLs keep their old values until set again.
     */
    private String cdnId;
    private String bigUrl;
    private String smallUrl;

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

    public String getCdnId() {
        return cdnId;
    }

    public void setCdnId(String cdnId) {
        this.cdnId = cdnId;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }
}
