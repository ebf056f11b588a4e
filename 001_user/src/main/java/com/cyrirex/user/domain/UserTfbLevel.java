/*
 * Holds one user's level record: first and last login times, three Taobao level values, the
 * platform level, trade counts, recent Taobao payment, commission and rebate amounts, the next
 * calculation date and row timestamps. It carries no logic, and every member is a plain getter or
 * setter. Numeric fields are primitives, so an unset value reads as 0 or 0.0 rather than null,
 * while Date fields stay null until set.
 */
package com.cyrirex.user.domain;

import com.cyrirex.domain.BaseDO;

import java.util.Date;

/**
 * 用户等级
 */
public class UserTfbLevel extends BaseDO {
	/**
	 * Fixes the serialized form of this BaseDO subclass; changing it breaks reading instances
	 * serialized before the change.
	 */
	private static final long serialVersionUID = -790928309462112843L;
	//自增主键
    private long id;
    //用户memberSeq
    private long userId;
    //用户首次登录时间
    private Date firstLoginTime;
    //用户最后一次登录时间
    private Date lastLoginTime;
    //淘宝等级1
    private int tbLevel1;
    //淘宝等级2
    private int tbLevel2;
    
    //淘宝等级3
    private int tbLevel3;
    //淘分吧等级
    private int tf8Level;

    //交易笔单数
    private int tradeCnt;
    
  //天猫笔单数
    private int tradeCntMall;
    // 下次计算时间
    private Date nextCalcDate;

    
    // 淘宝最近付款额
    private double tradeTbPay;
    // 淘宝最近返佣额
    private double tradeTbComm;
    // 淘宝最近返利额
    private double tradeTbFl;
    
    /** 创建时间 */
    private Date createTime;
    
    /** 更新时间 */
    private Date updateTime;
    
    

    public int getTbLevel3() {
		return tbLevel3;
	}

	public void setTbLevel3(int tbLevel3) {
		this.tbLevel3 = tbLevel3;
	}

	public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    
    /**
     * userId is a primitive long here, unlike the boxed Long in UserClassification, so it cannot
     * be null.
     */
    public long getUserId() {
        return userId;
    }
    
    public void setUserId(long userId) {
        this.userId = userId;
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

    public int getTbLevel1() {
        return tbLevel1;
    }

    public void setTbLevel1(int tbLevel1) {
        this.tbLevel1 = tbLevel1;
    }

    public int getTbLevel2() {
        return tbLevel2;
    }

    public void setTbLevel2(int tbLevel2) {
        this.tbLevel2 = tbLevel2;
    }
    
    /**
     * UserTfbLevelType.getLevelType resolves this value, mapping 0 to 4 to their constants and
     * anything else to level0.
     */
    public int getTf8Level() {
        return tf8Level;
    }

    public void setTf8Level(int tf8Level) {
        this.tf8Level = tf8Level;
    }

    public int getTradeCnt() {
        return tradeCnt;
    }

    public void setTradeCnt(int tradeCnt) {
        this.tradeCnt = tradeCnt;
    }

    public int getTradeCntMall() {
		return tradeCntMall;
	}

	public void setTradeCntMall(int tradeCntMall) {
		this.tradeCntMall = tradeCntMall;
	}

	/**
	 * Stays null until a calculation date has been set.
	 */
	public Date getNextCalcDate() {
        return nextCalcDate;
    }

    public void setNextCalcDate(Date nextCalcDate) {
        this.nextCalcDate = nextCalcDate;
    }

    /**
     * Setters store the given amount as is; nothing checks its sign or scale.
     */
    public double getTradeTbPay() {
        return tradeTbPay;
    }

    public void setTradeTbPay(double tradeTbPay) {
        this.tradeTbPay = tradeTbPay;
    }

    public double getTradeTbComm() {
        return tradeTbComm;
    }

    public void setTradeTbComm(double tradeTbComm) {
        this.tradeTbComm = tradeTbComm;
    }

    public double getTradeTbFl() {
        return tradeTbFl;
    }

    public void setTradeTbFl(double tradeTbFl) {
        this.tradeTbFl = tradeTbFl;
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
