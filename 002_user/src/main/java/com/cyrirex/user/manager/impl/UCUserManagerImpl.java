/*
 * Registers, finds and updates user accounts for Taobao open-id logins, mobile sign-ups, nick
 * changes and Alipay or contact data, with all storage done by the injected DAOs and managers. A
 * Taobao login looks for an existing register record by open id, numeric Taobao id or plain nick.
 * If none is found, it creates a user and then its register record while holding a monitor picked
 * from a static array, so two concurrent logins with the same key cannot both create a user. After
 * a write that changes a user, the user is read again through the Spring proxy with
 * CacheContext.refreshFlag raised, so the @CacheData getter runs with that flag set. The public
 * saveUserFor...Model methods normalise their inputs and then call the five-argument
 * saveUserForTaobaoRegister.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.annotation.CacheData;
import com.cyrirex.cache.CacheContext;
import com.cyrirex.common.keyword.CommonKeyWordFilter;
import com.cyrirex.common.keyword.FilteredResult;
import com.cyrirex.common.utils.Tf8StringUtils;
import com.cyrirex.dao.BasicSequenceDAO;
import com.cyrirex.user.dao.UCMobileRegisterDAO;
import com.cyrirex.user.dao.UCTaoBaoRegisterDAO;
import com.cyrirex.user.dao.UCUserContactDAO;
import com.cyrirex.user.dao.UCUserDAO;
import com.cyrirex.user.dao.UCUserMobileDAO;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.domain.UserContact;
import com.cyrirex.user.domain.UserMobile;
import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.domain.register.MobileRegister;
import com.cyrirex.user.domain.register.TaoBaoRegister;
import com.cyrirex.user.manager.UCBaichuanUserInfoConverManager;
import com.cyrirex.user.manager.UCMobileRegisterManager;
import com.cyrirex.user.manager.UCTaoBaoRegisterManager;
import com.cyrirex.user.manager.UCUserInfoManager;
import com.cyrirex.user.manager.UCUserManager;
import com.cyrirex.user.manager.UCUserMessageInfoManager;
import com.cyrirex.user.query.MmsChangeAlipay;
import com.cyrirex.utils.ConcurrentUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.framework.AopContext;
import org.springframework.beans.factory.annotation.Autowired;

public class UCUserManagerImpl implements UCUserManager {
	private static final Log log = LogFactory.getLog(UCUserManagerImpl.class);

	private final String USER_NICK_MATCH_REGEX = "^(?!_)(?!.*?_$)[a-zA-Z0-9_\u4e00-\u9fa5]+$";

	/**
	 * This pattern also matches an empty string, but modifyUserNick has already rejected blank
	 * nicks before it is used.
	 */
	private final String USER_NICK_MATCH_NUM_REGEX = "^[0-9]*$";

	/**
	 * Matches each character above \xff. modifyUserNick replaces every such character with "aa",
	 * so it counts twice when the length is measured.
	 */
	private final String USER_NICK_MATCH_LENGTH = "[^\\x00-\\xff]";

	/**
	 * The minimum and maximum apply to the weighted length, so a nick made only of characters
	 * above \xff can have at most 10 of them.
	 */
	private final int USER_NICK_LENGTH_MIN = 2;

	private final int USER_NICK_LENGTH_MAX = 20;

	@Autowired
	private UCUserDAO uCUserDAO;

	@Autowired
	private UCUserContactDAO uCUserContactDAO;

	@Autowired
	private CommonKeyWordFilter commonKeyWordFilter;

	@Autowired
	private UCUserInfoManager uCUserInfoManager;

	@Autowired
	private UCUserMessageInfoManager uCUserMessageInfoManager;

	@Autowired
	private UCTaoBaoRegisterManager uCTaoBaoRegisterManager;

	@Autowired
	private UCMobileRegisterManager uCMobileRegisterManager;

	@Autowired
	private BasicSequenceDAO basicSequenceDAO;

	@Autowired
	private UCMobileRegisterDAO uCMobileRegisterDAO;

	@Autowired
	private UCUserMobileDAO uCUserMobileDAO;
	@Autowired
	private UCTaoBaoRegisterDAO uCTaoBaoRegisterDAO;
	@Autowired
	private UCBaichuanUserInfoConverManager uCBaichuanUserInfoConverManager;
	/**
	 * 淘宝用户注册锁
	 */
	private static final Object[] tbLockArray = ConcurrentUtils.createArray(100);

	/**
	 * saveUserForMobileRegister indexes this array straight from the mobile number's hash.
	 * Repeated registrations of one number always contend on the same monitor, and different
	 * numbers may share one.
	 */
	private static final Object[] mobileLockArray = ConcurrentUtils.createArray(100);
	

	/**
	 * 支付宝账号数量上限
	 */
	private static final int ALIPAY_ACCOUNT_NUM = 5;

	/**
	 * The lookup, creation and repair steps all run inside one monitor taken from tbLockArray by
	 * tbNick. A second concurrent login with the same nick therefore waits and then finds the
	 * register record written by the first.
	 */
	@Deprecated
	public User saveUserForTaobaoRegister(long tbUserId, String tbNick, String refer) throws Exception {
		// A non-positive id is only logged. The id lookup is skipped, and a new register record
		// stores that id as it is.
		if (tbUserId <= 0) {
			log.error("saveUser error. 淘宝用户ID异常. tbUserId=" + tbUserId + ", nick=" + tbNick);
		}

		Object lock = ConcurrentUtils.getKeyHashLock(tbNick, tbLockArray);
		synchronized (lock) {
			// 用户曾经登陆过, 更新和返回
			TaoBaoRegister taoBaoRegister = null;
			if (tbUserId > 0) {
				taoBaoRegister = uCTaoBaoRegisterManager.getTaoBaoRegisterByTbUserId(tbUserId);
			}
			// The fallback lookups go by the stored plain nick, then by an open id derived from
			// the nick through its mixed form. A blank open id skips the last lookup.
			if (taoBaoRegister == null) {
				taoBaoRegister = uCTaoBaoRegisterDAO.getTaoBaoRegisterByTbNick(tbNick);
			}
			if (null == taoBaoRegister) {
				String mixedUserNick = uCBaichuanUserInfoConverManager.getMixedNickByUserNick(tbNick);
				//根据混淆的userNick获取openId
				String openId = uCBaichuanUserInfoConverManager.getMixedOpenIdByMixedUserNick(mixedUserNick);
				if (!Tf8StringUtils.isBlank(openId)) {
					taoBaoRegister = uCTaoBaoRegisterManager.getTaoBaoRegisterByTbOpenId(openId);
				}
			}
			if (taoBaoRegister == null) {
				// 若之前不存在登录信息, 则新建用户
				User user = createTaoBaoUser(tbNick, refer);
				// An exception escaping addUser or the logo setup is rethrown wrapped, so no
				// register record is written for that user.
				try {
					addUser(user);
					uCUserInfoManager.initTaobaoUserLogoFromUrl(user.getId(), tbUserId);
				} catch (Exception e) {
					log.error("login save user error, userNick=" + user.getTaobaoNick() + ", userId=" + user.getId()
							+ ":", e);
					throw new Exception(e);
				}
				// The first login time is set only on the returned object; nothing here writes it
				// to storage.
				user.setFirstLoginTime(new Date());
				taoBaoRegister = new TaoBaoRegister();
				taoBaoRegister.setUserId(user.getId());
				taoBaoRegister.setTbNick(user.getTaobaoNick());
				taoBaoRegister.setTbUserId(tbUserId);
				if (!Tf8StringUtils.isBlank(user.getTaobaoNick())) {
					taoBaoRegister.setTbNickCode(uCBaichuanUserInfoConverManager.getMixedNickByUserNick(user.getTaobaoNick()));
				}
				if (!Tf8StringUtils.isBlank(taoBaoRegister.getTbNickCode())) {
					taoBaoRegister.setTbUserOpenId(uCBaichuanUserInfoConverManager.getMixedOpenIdByMixedUserNick(taoBaoRegister.getTbNickCode()));
				}
				// The register record is written after the user row, so later lookups that go
				// through it find an existing user.
				uCTaoBaoRegisterManager.addTaoBaoRegister(taoBaoRegister);
				// 成功创建用户
				return user;
			}
			// Repair case: the stored nick is blank, or the stored Taobao id is missing while the
			// caller has a positive one. Then the id and nick are overwritten and the nick code is
			// recomputed. Otherwise only a missing open id is filled in, from the stored nick
			// code.
			if (Tf8StringUtils.isBlank(taoBaoRegister.getTbNick())
					|| (taoBaoRegister.getTbUserId() <= 0 && tbUserId > 0)) {
				taoBaoRegister.setTbUserId(tbUserId);
				taoBaoRegister.setTbNick(tbNick);
				if (!Tf8StringUtils.isBlank(tbNick)) {
					taoBaoRegister.setTbNickCode(uCBaichuanUserInfoConverManager.getMixedNickByUserNick(tbNick));
				}
				uCTaoBaoRegisterManager.updateTaobaoRegisterByUserId(taoBaoRegister);
			}
			else if (Tf8StringUtils.isBlank(taoBaoRegister.getTbUserOpenId())) {
				taoBaoRegister.setTbUserOpenId(uCBaichuanUserInfoConverManager.getMixedOpenIdByMixedUserNick(taoBaoRegister.getTbNickCode()));
				uCTaoBaoRegisterManager.updateTaobaoRegisterByUserId(taoBaoRegister);
			}
			// Writes the last login time and reloads the user with a cache refresh. A null result
			// means the register record points at a user row that does not exist.
			User lastUser = updateUserForLastLoginTime(taoBaoRegister.getUserId());
			if (lastUser == null) {
				log.error("user login error. 存在淘宝账号记录，但是用户信息记录不存在. tbUserId=" + tbUserId + ", userNick=" + taoBaoRegister.getTbNick());
				throw new Exception("存在淘宝账号记录，但是用户信息记录不存在");
			}

			return lastUser;
		}
	}

	private User createTaoBaoUser(String tbNick, String refer) {
		User user = new User();
		// The id comes from the "userInfo" sequence, and the display nick gets a suffix: nick
		// "abc" gives "abc@taobao", while taobaoNick stays "abc".
		long userId = basicSequenceDAO.next("userInfo");
		user.setId(userId);
		user.setNick(tbNick + "@taobao");
		user.setTaobaoNick(tbNick);
		user.setLevel(-1);
		user.setRefer(refer);
		return user;
	}

	/**
	 * 注册用户
	 */
	private void addUser(User user) throws Exception {
		// The user row is inserted first, then the welcome message. An exception from either step
		// is handed to processBigSeller.
		try {
			uCUserDAO.addUser(user);
			UserMessageInfo fanliMessage = UserMessageInfo.createFanliMessageInfo(user.getId(),
					UserMessageInfo.MessageType.NEW_USER.getId(), "主人，我是您的私人返利助手，以后我会随时提醒您的订单返利状态，记得常来看看喔~",
					"fanliList", "", null);
			uCUserMessageInfoManager.addFanliMessageInfo(fanliMessage);
		}
		catch (Exception e) {
			// When processBigSeller has reassigned an existing row, the exception is swallowed and
			// the method returns normally, so callers go on as if the insert had succeeded.
			boolean ret = processBigSeller(user);
			if (!ret) {
				String errorMessage = String.format("saveUser error, tbNick=%s userId=%s:%s", user.getTaobaoNick(),
						user.getId(), e.getMessage());
				log.error(errorMessage, e);
				// 未能处理完成的异常
				throw e;
			}
		}
	}

	/**
	 * 同一淘宝昵称的老用户(首次登录时间为2011-01-01)已存在时, 改写其用户ID
	 * 
	 * @param user
	 */
	private boolean processBigSeller(User user) {
		// The date format is created per call and kept local because SimpleDateFormat is not
		// thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date firstLoginTime = null;

		boolean ret = false;
		try {
			firstLoginTime = sdf.parse("2011-01-01");
		}
		catch (ParseException e1) {
			log.error("processBigSeller时间解析异常：", e1);
		}
		// The stored first login time must equal the parsed marker date to the millisecond. A
		// stored value with any time of day does not match.
		User dbUser = uCUserDAO.getUserByTBNick(user.getTaobaoNick());
		if ((dbUser != null) && (dbUser.getFirstLoginTime() != null)
				&& (dbUser.getFirstLoginTime().getTime() == firstLoginTime.getTime())) {
			// Passes the new user to updateUserIdByTbNick, so the row with this nick takes the
			// newly drawn id, as the doc comment describes.
			uCUserDAO.updateUserIdByTbNick(user);
			log.error("saveUser tbNick=" + user.getTaobaoNick() + " userId=" + user.getId() + " update userId successed");
			ret = true;
		}
		return ret;
	}

	public void updateUser(User user) {
		uCUserDAO.updateUser(user);
	}

	public User getUserById(long userId) {
		return uCUserDAO.getUserById(userId);
	}

	@Override
	@CacheData(interval = 60 * 60 * 24 * 3)
	public User getUserByIdFromCache(long userId) {
		return uCUserDAO.getUserById(userId);
	}

	/**
	 * When no user is stored under the plain nick, the nick is resolved to an open id and the user
	 * is loaded through that register record.
	 */
	public User getUserByTbNick(String tbNick) {
		User user = uCUserDAO.getUserByTBNick(tbNick);
		if(null == user){
			String mixedUserNick = uCBaichuanUserInfoConverManager.getMixedNickByUserNick(tbNick);
			String openId = uCBaichuanUserInfoConverManager.getMixedOpenIdByMixedUserNick(mixedUserNick);
			if(!Tf8StringUtils.isBlank(openId)){
				TaoBaoRegister taoBaoRegister=uCTaoBaoRegisterManager.getTaoBaoRegisterByTbOpenId(openId);
				if(null != taoBaoRegister){
					user = getUserById(taoBaoRegister.getUserId());
				}
			}
		}
		return user;
	}

	/**
	 * The checks run in a fixed order and the first failure is returned. Example "ab张三": it passes
	 * the character set, is not all digits, and its weighted form "abaaaa" has length 6, which is
	 * inside 2..20. "a" fails with weighted length 1.
	 */
	public UserNickModifyResult modifyUserNick(long userId, String userNick) {
		if (userId <= 0) {
			return UserNickModifyResult.USER_USERNICK_DATA_ILLEGAL;
		}
		if (Tf8StringUtils.isBlank(userNick)) {
			return UserNickModifyResult.USER_USERNICK_IS_EMPTY;
		}

		userNick = userNick.trim();
		if (!userNick.matches(USER_NICK_MATCH_REGEX)) {
			return UserNickModifyResult.USER_USERNICK_CHARERROR;
		}
		if (userNick.matches(USER_NICK_MATCH_NUM_REGEX)) {
			return UserNickModifyResult.USER_USERNICK_IS_ALL_NUM;
		}

		String lenStr = userNick.replaceAll(USER_NICK_MATCH_LENGTH, "aa");
		if (lenStr.length() < USER_NICK_LENGTH_MIN || lenStr.length() > USER_NICK_LENGTH_MAX) {
			return UserNickModifyResult.USER_USERNICK_LENGTH_ERROR;
		}

		// The nick counts as forbidden when the keyword filter reports a non-empty bad-word
		// string. A null result or null bad words counts as no match.
		FilteredResult filteredResult = commonKeyWordFilter.filterHtml(userNick, '*');
		if (null != filteredResult && null != filteredResult.getBadWords() && filteredResult.getBadWords().length() > 0) {
			return UserNickModifyResult.USER_USERNICK_FORBIDDEN;
		}
		// Two reserved names are refused, the second compared after lower-casing.
		if (userNick.trim().equals("淘粉吧") || userNick.toLowerCase().equals("cyrirex")) {
			return UserNickModifyResult.USER_USERNICK_FORBIDDEN;
		}

		User user = uCUserDAO.getUserById(userId);
		if (null == user) {
			return UserNickModifyResult.USER_USERNICK_DATA_ILLEGAL;
		}
		else {
			// A match on the same user id is allowed, so resubmitting the current nick succeeds.
			User existsUser = uCUserDAO.getUserByUserNick(userNick);
			if (null != existsUser && existsUser.getId().longValue() != user.getId().longValue()) {
				return UserNickModifyResult.USER_USERNICK_REPET;
			}
			user.setNick(userNick);
			uCUserDAO.updateUserNickByUserId(user);
			// 强制刷新缓存
			UCUserManager uCUserManager = (UCUserManager) AopContext.currentProxy();
			CacheContext.refreshFlag.set(true);
			uCUserManager.getUserByIdFromCache(user.getId());
			CacheContext.refreshFlag.set(false);
			return UserNickModifyResult.SUCCESS;
		}
	}

	/**
	 * Needs a positive user id and a non-blank account, otherwise it throws. If the user, read
	 * from the cache, already has an Alipay account, it returns silently without writing anything.
	 */
	public void addAlipay(MmsChangeAlipay mca) throws Exception {
		if (mca.getUserId() > 0 && !StringUtils.isBlank(mca.getAlipayAccount())) {
			UCUserManager uCUserManager = (UCUserManager) AopContext.currentProxy();
			User user = uCUserManager.getUserByIdFromCache(mca.getUserId());
			if (user == null) {
				log.error("addAlipay添加支付宝，用户不存在：" + "userId:" + mca.getUserId() + ", alipayAccount:"
						+ mca.getAlipayAccount());
				throw new Exception("添加支付宝:用户不存在");
			}

			if (StringUtils.isNotBlank(user.getAlipay())) {
				log.error("addAlipay添加支付宝，用户支付宝已经存在：" + "userId:" + mca.getUserId() + ", alipayAccount:"
						+ mca.getAlipayAccount());
				return;
			}

			syncUserMobileOrAlipay(mca);
		}
		else {
			log.error("addAlipay添加支付宝，参数不合法：" + "userId:" + mca.getUserId() + ", alipayAccount:" + mca.getAlipayAccount());
			throw new Exception("添加支付宝:参数不合法");
		}

	}

	@Override
	public void syncUserMobileOrAlipay(MmsChangeAlipay mca) {
		try {
			if (!Tf8StringUtils.isBlank(mca.getAlipayAccount())) {
				// A non-blank account is synced only while fewer than ALIPAY_ACCOUNT_NUM accounts
				// are counted. A blank account, such as a mobile-only change, is synced
				// unconditionally.
				if (checkAlipayAccountNumber(mca.getUserId(), mca.getAlipayAccount())) {
					uCUserDAO.syncUserMobileOrAlipay(mca);
				}
			}
			else {
				uCUserDAO.syncUserMobileOrAlipay(mca);
			}
		}
		catch (Exception e) {
			// Failures are logged and swallowed, so the cache refresh and the contact insert below
			// still run.
			log.error(e.getMessage(), e);
		}
		//强制刷新缓存
		UCUserManager uCUserManager=(UCUserManager) AopContext.currentProxy();
		// The cache is refreshed even when the limit blocked the sync.
		CacheContext.refreshFlag.set(true);
		uCUserManager.getUserByIdFromCache(mca.getUserId());
		CacheContext.refreshFlag.set(false);
		// 添加用户联系方式
		UserContact uc = new UserContact();
		// A contact row is appended on every call. With 5 accounts already counted, the sync is
		// skipped but this row is still added.
		uc.setUserId(mca.getUserId());
		uc.setAlipay(mca.getAlipayAccount());
		uc.setMobile(mca.getMobile());
		uc.setComments(mca.getComments());
		uCUserContactDAO.addUserContact(uc);

	}

	/**
	 * Example: a count of 4 gives true and the sync proceeds, while a count of 5 gives false.
	 */
	private boolean checkAlipayAccountNumber(Long userId, String alipayAccount) {
		int alipayCount = getUserAlipayCount(userId, alipayAccount);
		if (alipayCount >= ALIPAY_ACCOUNT_NUM) {
			return false;
		}
		return true;
	}

	public List<UserContact> getUserContactByUserId(long userId) {
		return uCUserContactDAO.getUserContactByUserId(userId);
	}

	public List<User> getUsersByAlipay(String alipay) {
		return uCUserDAO.getUsersByAlipay(alipay);
	}

	public int countByFirstLoginTime(Date startTime, Date endTime) {
		// Returns 0 for a null bound or when start is after end. Equal bounds are passed on to the
		// DAO.
		if ((startTime == null) || (endTime == null) || (startTime.after(endTime))) {
			return 0;
		}
		return uCUserDAO.countByFirstLoginTime(startTime, endTime);
	}

	public int countByLastLoginTime(Date startTime, Date endTime) {
		if ((startTime == null) || (endTime == null) || (startTime.after(endTime))) {
			return 0;
		}
		return uCUserDAO.countByLastLoginTime(startTime, endTime);
	}

	public void deleteUserByUserId(Long userId) {
		uCUserDAO.deleteUserByUserId(userId);
	}

	public int getUserAlipayCount(Long userId, String alipay) {
		return uCUserDAO.getUserAlipayCount(userId, alipay);
	}

	/**
	 * The DAO write comes first, so the refreshing read returns the new login time. It returns
	 * null when no user row exists.
	 */
	public User updateUserForLastLoginTime(long userId) {
		uCUserDAO.updateUserForLastLoginTime(userId);
		UCUserManagerImpl uCUserManager = (UCUserManagerImpl) AopContext.currentProxy();
		CacheContext.refreshFlag.set(true);
		User user = uCUserManager.getUserByIdFromCache(userId);
		CacheContext.refreshFlag.set(false);
		return user;
	}

	public int countMMsUsers() {
		return uCUserDAO.countMMsUsers();
	}

	public List<User> getMMsUsersList(int limit, int start) {
		return uCUserDAO.getMMsUsersList(limit, start);
	}

	public List<User> getUserByMobile(String mobile) {
		return uCUserDAO.getUserByMobile(mobile);
	}

	public List<User> getUserByWrongTBNick(int limit, int start) {
		return uCUserDAO.getUserByWrongTBNick(limit, start);
	}

	public int getUserCountByWrongTBNick() {
		return uCUserDAO.getUserCountByWrongTBNick();
	}

	public List<String> getTaobaoNicksByAlipay(String alipay) {
		return uCUserDAO.getTaobaoNicksByAlipay(alipay);
	}

	public int getUserCountByFirstLoginTime(Date firstLoginTime) {
		return uCUserDAO.getUserCountByFirstLoginTime(firstLoginTime);
	}

	public void updateMmsUsersReferByUserId(long userId, String refer) {
		uCUserDAO.updateMmsUsersReferByUserId(userId, refer);
	}

	public List<User> getUserListByFirstLoginDate(Date firstLoginDate, long startUserId, int pageSize) {
		return uCUserDAO.getUserListByFirstLoginDate(firstLoginDate, startUserId, pageSize);
	}

	public boolean isNewTaobaoUser(long tbUserId) {
		TaoBaoRegister register = uCTaoBaoRegisterManager.getTaoBaoRegisterByTbUserId(tbUserId);
		if (register != null) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true only when the nick resolves to an open id that has no register record. A blank
	 * nick or an unresolved open id gives false.
	 */
	public boolean isNewTaobaoUserByNick(String userNick) {
		if (!Tf8StringUtils.isBlank(userNick)) {
			String mixedUserNick = uCBaichuanUserInfoConverManager.getMixedNickByUserNick(userNick);
			String openId = uCBaichuanUserInfoConverManager.getMixedOpenIdByMixedUserNick(mixedUserNick);
			if (!Tf8StringUtils.isBlank(openId)) {
				TaoBaoRegister register = uCTaoBaoRegisterManager.getTaoBaoRegisterByTbOpenId(openId);
				if (register == null) {
					return true;
				}
			}
		}
		return false;
	}

	public List<User> getUserByIds(List<Long> userIds) {
		return uCUserDAO.getUserByIds(userIds);
	}

	public List<User> getUserByPageStartId(long startId, int size) {
		return uCUserDAO.getUserByPageStartId(startId, size);
	}

	public Long getUserIdByUserNick(String userNick) {
		if (StringUtils.isBlank(userNick)) {
			// Blank nicks return null without a DAO call.
			return null;
		}
		return uCUserDAO.getUserIdByUserNick(userNick);
	}
	
	public User saveUserForTopModel(Long tbUserId, String taobaoNick,String refer) throws Exception{
		// A non-empty nick is required. Failures while deriving the mixed nick or open id are only
		// logged, but a null open id then makes saveUserForTaobaoRegister throw.
		if (StringUtils.isEmpty(taobaoNick)) {
			log.error("[saveUserForTopModel]error,taobaoNick is null");
			throw new Exception("参数不合法");
		}
		String mixedUserNick = uCBaichuanUserInfoConverManager.getMixedNickByUserNick(taobaoNick);
		String openId = null;
		if (StringUtils.isNotEmpty(mixedUserNick)) {
			openId = uCBaichuanUserInfoConverManager.getMixedOpenIdByMixedUserNick(mixedUserNick);
			if(StringUtils.isEmpty(openId)){
				log.error("[saveUserForTopModel]getMixedOpenIdByMixedUserNick error,taobaoNick="+taobaoNick+",mixedUserNick="+mixedUserNick);
			}
		}else{
			log.error("[saveUserForTopModel]getMixedNickByUserNick error,taobaoNick="+taobaoNick);
		}
		
		return saveUserForTaobaoRegister(tbUserId, taobaoNick, openId, mixedUserNick, refer);
	}
	public User saveUserForClientSideModel(String openId, String taobaoNick,String refer) throws Exception{
		// At least one of the two arguments is required. The open id is derived from the nick only
		// when the caller gave none.
		if(Tf8StringUtils.isBlank(openId) && Tf8StringUtils.isBlank(taobaoNick)){
			log.error("[saveUserForClientSideModel]error, openId and  taobaoNick is null");
			throw new Exception("参数不合法");
		}
		String mixedUserNick = null;
		if(StringUtils.isNotEmpty(taobaoNick)) {
			mixedUserNick = uCBaichuanUserInfoConverManager.getMixedNickByUserNick(taobaoNick);
		}else {
			log.error("[saveUserForClientSideModel]error,taobaoNick is null");
		}
		if(StringUtils.isEmpty(openId)) {
		    log.error("[saveUserForClientSideModel]error,openId is null");
            if(StringUtils.isNotEmpty(mixedUserNick)) {
                openId = uCBaichuanUserInfoConverManager.getMixedOpenIdByMixedUserNick(mixedUserNick);
            }else {
                log.error("[saveUserForClientSideModel]error,mixedUserNick is null");
            }
        }
		return saveUserForTaobaoRegister(null, taobaoNick, openId, mixedUserNick, refer);
	}
	public User saveUserForServerSideModel(String openId, String openNick,String refer) throws Exception{
		if(Tf8StringUtils.isBlank(openId) && Tf8StringUtils.isBlank(openNick)){
			log.error("saveUserForServerSideModel error. 参数不合法. openId 和openNick is null");
			throw new Exception("参数不合法");
		}
		if(Tf8StringUtils.isBlank(openId)){
			log.error("saveUserForServerSideModel warning. 参数不合法. openId null, openNick:" + openNick);
			openId = uCBaichuanUserInfoConverManager.getMixedOpenIdByMixedUserNick(openNick);
		}
		
		return saveUserForTaobaoRegister(null, null, openId, openNick, refer);
	}
	/**
	 * The open id is required here, while the nick is optional and only used to compute the mixed
	 * nick.
	 */
	public User saveUserForBaichuanSDKModel(String openId, String taobaoNick,String refer) throws Exception{
		// The Baichuan SDK hands over the open id and the plain nick of the logged-in user.
		if(Tf8StringUtils.isBlank(openId)){
			log.error("[saveUserForBaichuanSDKModel]error, openId is null, taobaoNick:" + taobaoNick);
			throw new Exception("参数不合法");
		}
		String mixedUserNick = null;
		if(StringUtils.isNotEmpty(taobaoNick)) {
			mixedUserNick = uCBaichuanUserInfoConverManager.getMixedNickByUserNick(taobaoNick);
		}
		return saveUserForTaobaoRegister(null, taobaoNick, openId, mixedUserNick, refer);
	}
	/**
	 * 根据taobaoOpenId或者taobaoNick取出或者创建user
	 * @param tbNick 兼容内部数据
	 * @param taobaoOpenId
	 * @param taobaoOpenNick 混淆过的
	 */
	public User saveUserForTaobaoRegister(Long tbUserId, String tbNick, 
			String taobaoOpenId, String taobaoOpenNick, String refer) throws Exception {
		// The open id is mandatory, and it is the first key looked up, before the numeric id and
		// then the plain nick.
		if (StringUtils.isBlank(taobaoOpenId)) {
			log.error("[saveUserForTaobaoRegister]error, tbUserId="+tbUserId+",taobaoNick="+tbNick+",openNick="+taobaoOpenNick);
			throw new Exception("参数不合法");
		}
		TaoBaoRegister taoBaoRegister = uCTaoBaoRegisterManager.getTaoBaoRegisterByTbOpenId(taobaoOpenId);
		if(taoBaoRegister == null && null != tbUserId && tbUserId > 0){
			taoBaoRegister = uCTaoBaoRegisterManager.getTaoBaoRegisterByTbUserId(tbUserId);
		}
		if(taoBaoRegister == null && !Tf8StringUtils.isBlank(tbNick)){
			taoBaoRegister = uCTaoBaoRegisterDAO.getTaoBaoRegisterByTbNick(tbNick);
		}

		if (null == taoBaoRegister) {
			// The monitor is chosen by open id from tbLockArray, the array the legacy method
			// indexes by nick. Inside it the three lookups are repeated, so a user created by a
			// concurrent login between the first lookup and this point is found rather than
			// created twice.
			Object lock = ConcurrentUtils.getKeyHashLock(taobaoOpenId, tbLockArray);
			User user = null;
			boolean needSetUserLogoAndReturnUser = false;
			synchronized (lock) {
				// 加锁后再次查询, 用户曾经登陆过则更新和返回
				taoBaoRegister = uCTaoBaoRegisterManager.getTaoBaoRegisterByTbOpenId(taobaoOpenId);
				if(taoBaoRegister == null && null != tbUserId && tbUserId > 0){
					taoBaoRegister = uCTaoBaoRegisterManager.getTaoBaoRegisterByTbUserId(tbUserId);
				}
				if(taoBaoRegister == null && !Tf8StringUtils.isBlank(tbNick)){
					taoBaoRegister = uCTaoBaoRegisterDAO.getTaoBaoRegisterByTbNick(tbNick);
				}
				if (taoBaoRegister == null) {
					// 若之前不存在登录信息, 则新建用户
					user = createBaichuanTaoBaoUser(tbNick, refer);
					try {
						addUser(user);
						// The flag makes the new user be returned after the logo is set, outside
						// the monitor.
						needSetUserLogoAndReturnUser = true;//初始化用户
					} catch (Exception e) {
						log.error("[saveUserForTaobaoRegister]error, userNick=" + user.getTaobaoNick() + ", userId=" + user.getId()+ ":", e);
						throw new Exception(e);
					}
					user.setFirstLoginTime(new Date());
					taoBaoRegister = new TaoBaoRegister();
					taoBaoRegister.setUserId(user.getId());
					// The numeric id, nick and nick code are stored only when present. The open id
					// is always stored.
					if(null != tbUserId && tbUserId > 0){
						taoBaoRegister.setTbUserId(tbUserId);
					}
					if(!Tf8StringUtils.isBlank(tbNick)){
						taoBaoRegister.setTbNick(tbNick);
					}
					taoBaoRegister.setTbUserOpenId(taobaoOpenId);
					if(!Tf8StringUtils.isBlank(taobaoOpenNick)){
						taoBaoRegister.setTbNickCode(taobaoOpenNick);
					}
					uCTaoBaoRegisterManager.addTaoBaoRegister(taoBaoRegister);// 成功创建用户
				}
			}
			//在锁外设置新用户的默认头像
			if(needSetUserLogoAndReturnUser && null != user) {
				// The default logo is saved outside the monitor so this write does not block other
				// logins waiting on the same lock. The CDN id is a fixed literal.
				String cdnId = "01130401default9999999999999999999999999.png";
				uCUserInfoManager.saveUserLogoWithCdnId(user.getId(), cdnId);
				return user;
			}
		}
		// Repair case: the nick is blank, or a positive caller id is missing from the record. Note
		// that tbNick is written even when it is null. Otherwise only a missing open id is filled
		// in.
		if (Tf8StringUtils.isBlank(taoBaoRegister.getTbNick())
				|| (taoBaoRegister.getTbUserId() <= 0 && null != tbUserId && tbUserId > 0)) {
			if(null != tbUserId && tbUserId > 0){
				taoBaoRegister.setTbUserId(tbUserId);
			}
			taoBaoRegister.setTbNick(tbNick);
			if(!Tf8StringUtils.isBlank(taobaoOpenNick)){
				taoBaoRegister.setTbNickCode(taobaoOpenNick);
			}
			uCTaoBaoRegisterManager.updateTaobaoRegisterByUserId(taoBaoRegister);
		} else if (Tf8StringUtils.isBlank(taoBaoRegister.getTbUserOpenId())) {
			taoBaoRegister.setTbUserOpenId(taobaoOpenId);
			uCTaoBaoRegisterManager.updateTaobaoRegisterByUserId(taoBaoRegister);
		}
		// An existing user is returned with its last login time updated and reloaded through the
		// cache refresh.
		User lastUser = updateUserForLastLoginTime(taoBaoRegister.getUserId());
		if (lastUser == null) {
			log.error("[saveUserForTaobaoRegister]error,存在淘宝账号记录，但是用户信息记录不存在. UserId=" + taoBaoRegister.getUserId() + ", userNick=" + taoBaoRegister.getTbNick());
			throw new Exception("存在淘宝账号记录，但是用户信息记录不存在");
		}
		return lastUser;
	}
	/**
	 * With a nick, the nick is stored without any suffix. Without one, a "userNick" sequence
	 * number such as 1234 gives "1234@tf8".
	 */
	private User createBaichuanTaoBaoUser(String tbNick, String refer) {
		User user = new User();
		long userId = basicSequenceDAO.next("userInfo");
		user.setId(userId);
		
		user.setLevel(-1);
		user.setRefer(refer);

		if(StringUtils.isNotEmpty(tbNick)) {
			user.setNick(tbNick);
			user.setTaobaoNick(tbNick);
		}else {
			long userNick = basicSequenceDAO.next("userNick");
			// If that name is taken, one more number is drawn and used without checking it again.
			int num=uCUserDAO.countByTbNick(userNick+"@tf8");//检查是否有重复的，加了@tf8，有可能在高并发情况下不起作用
			if(num>0){
				userNick = basicSequenceDAO.next("userNick");
				user.setNick(userNick+"@tf8");
				user.setTaobaoNick(userNick+"@tf8");//tbnick的唯一性由淘宝保证了，但是这里保证不了。
			}else{
				user.setNick(userNick+"@tf8");
				user.setTaobaoNick(userNick+"@tf8");
			}
		}
		
		return user;
	}
	/**
	 * 手机注册
	 * @param mobile
	 * @param refer
	 * @return 用户ID
	 * @throws Exception 
	 */
	public long saveUserForMobileRegister(String mobile, String refer) throws Exception {
		// Blank numbers are rejected before any lock is taken.
		if(StringUtils.isBlank(mobile)){
			log.error("saveUserForMobileRegister error. 参数不合法. mobile="+mobile);
			throw new Exception("参数不合法");
		}

		// Example: a hash of -205 gives -205 % 100 = -5, and abs gives slot 5. The index therefore
		// always falls in 0..length-1.
		Object lock = mobileLockArray[Math.abs(mobile.hashCode() % mobileLockArray.length)];
		synchronized (lock) {
			MobileRegister mobileRegister = uCMobileRegisterManager.getMobileRegisterByMobile(mobile);
			//手机如果注册过在手机注册表中会有记录
			if(mobileRegister == null){
				// 若之前不存在登录信息, 则新建用户
				User user = createMobileUser(mobile, refer);
				// The register and mobile records are built from the new id before anything is
				// written.
				mobileRegister=MobileRegister.createMobileRegister(user.getId(),mobile);
				UserMobile userMobile =new UserMobile(user.getId(), mobile,"mobile_register");
				// The writes run in order: user, mobile register, user mobile. A failure is
				// wrapped and rethrown, and records already written stay in place.
				try {
					addUser(user);
					uCMobileRegisterDAO.addMobileRegister(mobileRegister);
					uCUserMobileDAO.addUserMobile(userMobile);
				} catch (Exception e) {
					log.error("saveUserForMobileRegister error,手机账号注册异常： userId="+user.getId()+", mobile="+mobile, e);
					throw new Exception(e);
				}
				return user.getId();
				
			}else {
				// An already registered number returns its existing user id; the case is logged
				// but not thrown.
				log.error("saveUserForMobileRegister error,用户手机账号已经存在： mobile="+mobile);
				return mobileRegister.getUserId();
			}
		}
		
	}
	/**
	 * 创建一个手机用户
	 * @param mobile
	 * @param refer
	 * @return
	 */
	private User createMobileUser(String mobile, String refer) {
		User user = new User();
		// The user id is drawn before the nick check. "mobile@tf8" is used when free, otherwise a
		// sequence-based nick; the mobile and level -1 are set either way.
		long userId = basicSequenceDAO.next("userInfo");
		int num=uCUserDAO.countByTbNick(mobile+"@tf8");//检查是否有重复的，加了@tf8，有可能在高并发情况下不起作用
		user.setId(userId);
		//1.如果用户名重复插入一个随机用户名，用户后面去修改  2.插入这个手机号码当用户名,用户后面去修改
		if(num>0){
			long userNick = basicSequenceDAO.next("userNick");
			user.setNick(userNick+"@tf8");
			user.setTaobaoNick(userNick+"@tf8");//tbnick的唯一性由淘宝保证了，但是这里保证不了。
		}else{
			user.setNick(mobile+"@tf8");
			user.setTaobaoNick(mobile+"@tf8");
		}
		user.setMobile(mobile);
		user.setLevel(-1);
		user.setRefer(refer);
		return user;
	}
	
	

	
}
