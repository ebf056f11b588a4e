/*
 * Links a user to the first and last devices they used, stored as device ids, along with visit and
 * creation times. Its hashKey uses the user id as the key.
 */
package com.cyrirex.user.domain.mobile;

import com.cyrirex.domain.BaseDO;
import com.cyrirex.user.common.BloomFilterable;

import java.util.Date;

/**
 * 无线用户
 */
public class MobileUser extends BaseDO implements BloomFilterable {
    private static final long serialVersionUID = 1L;

    private long id;
    private long userId;
    /**
     * firstDeviceId and lastDeviceId are primitive longs. Nothing else in this class marks an
     * absent device, so 0 is what an unset id reads as.
     */
    private long firstDeviceId;
    private long lastDeviceId;
    private String refer;
    private Date lastVisitTime;
    private Date createTime;

    @Override
    public String hashKey() {
        // Returns the decimal text of userId; for example, 42 gives "42". An unset userId gives
        // "0", so all such instances share one key, and the device ids and refer play no part.
        return String.valueOf(userId);
    }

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

    public long getFirstDeviceId() {
        return firstDeviceId;
    }

    public void setFirstDeviceId(long firstDeviceId) {
        this.firstDeviceId = firstDeviceId;
    }

    public long getLastDeviceId() {
        return lastDeviceId;
    }

    public void setLastDeviceId(long lastDeviceId) {
        this.lastDeviceId = lastDeviceId;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public Date getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(Date lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
