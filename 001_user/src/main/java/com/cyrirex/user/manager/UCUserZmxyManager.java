package com.cyrirex.user.manager;

import com.cyrirex.user.domain.zmxy.UserRainScore;
import com.cyrirex.user.domain.zmxy.UserZmxy;
import com.cyrirex.user.model.zmxy.RainScoreResult;
import com.cyrirex.user.model.zmxy.ZmxyAuthResult;

import java.util.Date;
import java.util.List;

/**
 * @Des 用户在蚂蚁金服获得的信用分、芝麻信用授权manager
 */
public interface UCUserZmxyManager {

	/**
	 * @param userId
	 * @return
	 * @description 生成芝麻授权链接
	 */
	String generateZmxyAuthUrl(long userId, String name, String certNo, boolean isMobile);
	
	/**
	 * @param openId
	 * @return
	 * @description 根据openId获取芝麻积分
	 */
	String getZmxyScoreByOpenId(String openId);
	
	
	
	/**
	 * @param params
	 * @param sign
	 * @return
	 * @description 校验签名，解析result并返回
	 */
	ZmxyAuthResult checkSignAndResolveResult(String params, String sign);
	
	/**
	 * @param userZmxy
	 * @description 保存userZmxy
	 */
	void saveUserZmxy(UserZmxy userZmxy);
	
	/**
	 * @param userZmxy
	 * @description 更新userZmxy
	 */
	void updateUserZmxy(UserZmxy userZmxy);
	
	
	/**
	 * @param id
	 * @description 废除userZmxy
	 */
	void disableUserZmxyById(long id);
	
	/**
	 * @param userId
	 * @return
	 * @description 通过userId查找有效的UserZmxy
	 */
	UserZmxy getUserZmxyByUserId(long userId);
	
	
	/**
	 * @param idCardNo
	 * @return
	 * @description 根据身份证查找有效的userZmxy
	 */
	UserZmxy getUserZmxyByIdCardNo(String idCardNo);
	
	/**
	 * @param idCardNo
	 * @param userId
	 * @return
	 * @description 根据身份证查找其他用户是否使用过该身份证授权
	 */
	boolean usedIdCardNoByOthers(String idCardNo, long userId);
	
	
	/**
	 * @param lastId
	 * @param pageSize
	 * @return
	 * @description 分页查找已授权的userZmxy
	 */
	List<UserZmxy> findAuthorizedUserZmxyWithPage(long lastId, int pageSize);
	
	
	/**
	 * @param openId
	 * @param isMobile
	 * @return
	 * @description 通过openId查询是否已经进行芝麻授权
	 */
	boolean getAuthStatusByOpenId(String openId, boolean isMobile);
	
	/**
	 * @param mobile
	 * @return
	 * @description 根据mobile查询降水指数
	 */
	RainScoreResult getRainScoreByMobile(String mobile);
	
	/**
	 * @param userRainScore
	 * @description 新增降水指数
	 */
	void addUserRainScore(UserRainScore userRainScore);
	
	/**
	 * @param id
	 * @param score
	 * @description 根据id修改降水指数
	 */
	void updateRainScoreById(long id, int score);
	
	
	
	/**
	 * @param mobile
	 * @return Long
	 * @description 根据手机号查询降水指数
	 */
	Long getRainScore(String mobile);

	/**
	 * @return
	 * @description 获取上次更新时间
	 */
	Date getLastTimeUpdateTime();
	
	/**
	 * @param date
	 * @description 更新最后更新时间
	 */
	void refreshLastTimeUpdateTime(Date date);

	/**
	 * 获取降水指数最大创建时间
	 * @return
	 */
	Date getRainScoreLastCreateTime();


	/**
	 * 分页查询降水指数
	 */
	List<UserRainScore> getRainScoreListByPage(Long lastId, int pageSize);
}
