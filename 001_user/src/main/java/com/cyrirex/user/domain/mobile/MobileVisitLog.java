/*
 * Records one visit by a cookie and a user against a named table, with one spare text field, ext1.
 * Its hashKey joins table, cookie and user into a single key.
 */
package com.cyrirex.user.domain.mobile;

import com.cyrirex.domain.BaseDO;
import com.cyrirex.user.common.BloomFilterable;

import java.util.Date;

/**
 * 无线访问日志. tableId names the log table (the client) the row belongs to.
 */
public class MobileVisitLog extends BaseDO implements BloomFilterable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String tableId;
    private String cookie;
    private long userId;
    private String ext1;
    private Date createTime;

    /**
     * One log a day per table, cookie and user.
     */
    @Override
    public String hashKey() {
        // Joins the three parts with underscores; for example, tableId "a", cookie "c1" and userId
        // 9 give "a_c1_9". A null tableId or cookie appears as the text "null". Because id, ext1
        // and createTime play no part, two logs that differ only in time share a key.
        return tableId + "_" + cookie + "_" + userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
