/*
 * Holds the conditions of a message query as one parameter object. Each field is boxed, so a
 * condition left unset stays null instead of taking a default. No method here checks or combines
 * the fields; the statement that receives the object decides how each one is used.
 */
package com.cyrirex.user.query;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 消息查询条件
 */
public class UCQueryMessageParam extends BaseDO {
    private static final long serialVersionUID = 1L;

    private String tableNumber;
    private Long userId;
    private Date createTime;
    /**
     * In UserDomainFactoriesTest, messages made by UserMessageInfo.createMyMessageInfo carry
     * showType 2 and those made by createFanliMessageInfo carry 1.
     */
    private Integer showType;
    private Integer size;
    private Long lastMessageId;
    /**
     * In UserDomainFactoriesTest, a newly made message carries UserMessageInfo.IS_VALID in its
     * isDeleted field.
     */
    private Integer isDeleted;

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(Long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }
}
