/*
 * Classifies a user by order count and average order price, and serves as a cacheable record keyed
 * by user. Two static methods set the count, compute a rounded average from the total price, pick
 * a category and clear the reset flag. They share one private category rule. compareKey identifies
 * the record by userId alone, while hashKey also folds in the count and the average, so the hash
 * key changes whenever a recalculation changes those values.
 */
package com.cyrirex.user.domain;

import com.cyrirex.dao.CacheableDomain;
import com.cyrirex.domain.BaseDO;

import java.util.Date;

public class UserClassification extends BaseDO implements CacheableDomain {
	private static final long serialVersionUID = 7646295668166742478L;

	/**
     * 低于十单用户类型
     */
    public static int USER_CATEGORY_LESS_TEN = 0;

    /**
     * 潜力用户 笔单价小于30块
     */
    public static int USER_CATEGORY_POTENTIAL = 1;
    
    /**
     * 过渡用户 笔单价大于等于30块并且小于等于60块
     */
    public static int USER_CATEGORY_TRANSITION = 2;

    /**
     * 高返用户 笔单价大于60块
     */
    public static int USER_CATEGORY_GAOFAN = 3;

    /**
     * 笔单价小于30块 为潜力用户 
     */
    private static final double DEFAULT_FIRST_PRICE = 30d;

    /**
     * 笔单价在 30-60块为过渡用户
     */
    private static final double DEFAULT_SECOND_PRICE = 60d;

    /**
     * Reset flag values; both classification methods write RESET_FLAG_NONE.
     */
    public static final int RESET_FLAG_NONE = 0;
	
	public static final int RESET_FLAG_ALREADY = 1;

    /**
     * Users with fewer than 11 orders, so ten or fewer, go into USER_CATEGORY_LESS_TEN whatever
     * their average.
     */
    private static final int MIN_ORDER_NUM = 11;
    
    /**自增主键*/
    private long id;
    
    /**
     * 用户memberSeq
     */
    private Long userId;

    /**
     * 用户分类类型
     * @see #USER_CATEGORY_LESS_TEN
     * @see #USER_CATEGORY_POTENTIAL
     * @see #USER_CATEGORY_TRANSITION
     * @see #USER_CATEGORY_GAOFAN
     */
    private Integer userCategory;

    /**
     * 交易订单数
     */
    private Integer orderNum;

    /**
     * 平均笔单价
     */
    private Double averagePrice;

    /**
     * 重置标识
     * @see #RESET_FLAG_NONE
     * @see #RESET_FLAG_ALREADY
     */
    private Integer resetFlag;
    
    /** 创建时间 */
    private Date createTime;
    
    /** 更新时间 */
    private Date updateTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getUserCategory() {
		return userCategory;
	}

	public void setUserCategory(Integer userCategory) {
		this.userCategory = userCategory;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public Double getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(Double averagePrice) {
		this.averagePrice = averagePrice;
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

	public Integer getResetFlag() {
		return resetFlag;
	}

	public void setResetFlag(Integer resetFlag) {
		this.resetFlag = resetFlag;
	}

	/**
	 * Example: 12 orders totalling 500.0 average 41.67, which rounds to 42; that lies between 30
	 * and 60 and gives USER_CATEGORY_TRANSITION.
	 */
	public static UserClassification createUserClassification(long userId, int orderNum, double price) {
    	UserClassification userClassification = new UserClassification();
    	userClassification.setUserId(userId);
    	userClassification.setOrderNum(orderNum);
    	// Math.round returns a long, which is stored as a double. With orderNum 0 the division
    	// gives Infinity or NaN, which round to Long.MAX_VALUE or 0; the category is still
    	// LESS_TEN.
    	double averPrice = Math.round(price / orderNum);//四舍五入取整
    	userClassification.setAveragePrice(averPrice);
    	if(orderNum < MIN_ORDER_NUM){
    		userClassification.setUserCategory(USER_CATEGORY_LESS_TEN);
    	} else {
    		userClassification.setUserCategory(getUserCategoryByAveragePrice(averPrice));
    	}
    	userClassification.setResetFlag(RESET_FLAG_NONE);
    	return userClassification;
    }

    /**
     * Recomputes the given record in place with the same rules as createUserClassification; the
     * id, userId and timestamps are left untouched.
     */
    public static void updateUserClassification(UserClassification userClassification, int orderNum, double price) {
    	userClassification.setOrderNum(orderNum);
    	double newAveragePrice = Math.round(price / orderNum);//四舍五入取整
    	userClassification.setAveragePrice(newAveragePrice);
    	if(orderNum < MIN_ORDER_NUM){
    		userClassification.setUserCategory(USER_CATEGORY_LESS_TEN);
    	} else {
    		userClassification.setUserCategory(getUserCategoryByAveragePrice(newAveragePrice));
    	}
    	userClassification.setResetFlag(RESET_FLAG_NONE);
    }

    /**
     * Both bounds fall in the transition band: an average of exactly 30 or 60 gives TRANSITION,
     * and 61 gives GAOFAN. Averages arrive already rounded, so 29.5 becomes 30 and counts as
     * transition.
     */
    private static int getUserCategoryByAveragePrice(double averagePrice) {
    	if (averagePrice >= DEFAULT_FIRST_PRICE) {
    		if (averagePrice > DEFAULT_SECOND_PRICE) {
    			return USER_CATEGORY_GAOFAN;
			} else {
				return USER_CATEGORY_TRANSITION;
			}
		} else {
			return USER_CATEGORY_POTENTIAL;
		}
    }

    @Override
    public String compareKey() {
        // A null userId yields the string "null".
        return String.valueOf(userId);
    }

    /**
     * The fields are joined with "_": userId 12, orderNum 3 and average 45.0 give "12_3_45.0". A
     * null field is appended as "null".
     */
    @Override
    public String hashKey() {
        StringBuilder key=new StringBuilder();
        key.append(userId).append("_");
        key.append(orderNum).append("_");
        key.append(averagePrice);
        return key.toString();
    }

}
