/*
 * Describes one client device by its cookie and a set of hardware and app identifiers, plus visit
 * times and an isUpdated flag. It implements BloomFilterable through hashKey, which returns the
 * cookie alone. Two devices with equal cookies therefore yield the same key whatever their other
 * fields hold. The remaining members are plain accessors with no checks.
 */
package com.cyrirex.user.domain.mobile;

import com.cyrirex.domain.BaseDO;
import com.cyrirex.user.common.BloomFilterable;

import java.util.Date;

/**
 * 无线设备
 */
public class MobileDevice extends BaseDO implements BloomFilterable {
    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * cookie is the only field that feeds hashKey, so changing it on an existing device changes
     * the key that device yields.
     */
    private String cookie;
    private String uuid;
    private String mobileId;
    private String mac;
    private String ifa;
    private String imei;
    private String imsi;
    private String os;
    private String productVersion;
    private String refer;
    /**
     * firstVisitTime and lastVisitTime are plain fields. Nothing here keeps the first no later
     * than the last.
     */
    private Date firstVisitTime;
    private Date lastVisitTime;
    /**
     * isUpdated is an int flag with no constants defined in this class, and it reads 0 until set.
     */
    private int isUpdated;

    /**
     * The cookie, which the device manager checks against its filter.
     */
    @Override
    public String hashKey() {
        // A null cookie makes this return null. No other field, uuid or imei included, plays any
        // part in the key.
        return cookie;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIfa() {
        return ifa;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public Date getFirstVisitTime() {
        return firstVisitTime;
    }

    public void setFirstVisitTime(Date firstVisitTime) {
        this.firstVisitTime = firstVisitTime;
    }

    public Date getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(Date lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }
}
