/*
 * Builds UserInfo views of a user and stores the user's logo. The public lookups choose a big and
 * a small picture type, with HEAD80 as the small one on mobile and HEAD30 otherwise. They then
 * share one private builder, which loads the user when only an id is given and turns the logo's
 * CDN id into two URLs, or falls back to default images. Every logo save ends in
 * saveUserLogoWithCdnId; the file-name and Taobao paths first obtain a CDN id.
 */
package com.cyrirex.user.manager.impl;

import com.cyrirex.common.cdn.CdnImageManager;
import com.cyrirex.common.cdn.PicType;
import com.cyrirex.common.utils.Tf8StringUtils;
import com.cyrirex.commons.cdn.FileType;
import com.cyrirex.user.dao.UCUserLogoDAO;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.domain.UserLogo;
import com.cyrirex.user.manager.UCUserInfoManager;
import com.cyrirex.user.manager.UCUserManager;
import com.cyrirex.user.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.springframework.beans.factory.annotation.Autowired;

public class UCUserInfoManagerImpl implements UCUserInfoManager {

	@Autowired
	private UCUserManager uCUserManager;
	@Autowired
	private UCUserLogoDAO uCUserLogoDAO;
	@Autowired
	private CdnImageManager cdnImageManager;

	/**
	 * The Taobao avatar address, followed by the Taobao user id.
	 */
	private String taobaoAvatarUrl = "http://wwc.taobaocdn.com/avatar/get_avatar.do?userId=";

	/**
	 * initTaobaoUserLogoFromUrl appends the Taobao user id and fixed size parameters to this
	 * prefix.
	 */
	public void setTaobaoAvatarUrl(String taobaoAvatarUrl) {
		this.taobaoAvatarUrl = taobaoAvatarUrl;
	}

	public UserInfo getUserInfoByUserId(long userId) {
		return getUserInfoByUserId(userId, false);
	}

	public UserInfo getUserInfoByUserId(long userId, boolean isMobile) {
		PicType picType = null;
		PicType sPicType = null;
		if (isMobile) {
			picType = PicType.HEAD100;
			sPicType = PicType.HEAD80;
		} else {
			picType = PicType.HEAD100;
			sPicType = PicType.HEAD30;
		}

		return getUserInfoByUserId(userId, picType, sPicType);
	}

	/**
	 * No User is passed, so the builder loads one from the id; a null id returns null.
	 */
	public UserInfo getUserInfoByUserId(Long userId, PicType picType, PicType sPicType) {
		return getUserInfoByUserId(userId, null, picType, sPicType);
	}

	public UserInfo getUserInfoFromUser(User user, boolean isMobile) {
		PicType picType = null;
		PicType sPicType = null;
		if (isMobile) {
			picType = PicType.HEAD100;
			sPicType = PicType.HEAD80;
		} else {
			picType = PicType.HEAD100;
			sPicType = PicType.HEAD30;
		}
		return getUserInfoByUserId(null, user, picType, sPicType);
	}

	/**
	 * Returns null when no user is given and none can be loaded. Once a user is found, its own id
	 * replaces any id passed in.
	 */
	private UserInfo getUserInfoByUserId(Long userId, User user, PicType picType, PicType sPicType) {
		if (null == user && null != userId) {
			user = uCUserManager.getUserByIdFromCache(userId);
		}
		if (null == user) {
			return null;
		}
		userId = user.getId();
		UserLogo userLogo = uCUserLogoDAO.getUserLogoByUserId(userId);
		// Without a logo row, an unsaved UserLogo is used so that the URL setters below still have
		// an object.
		if (null == userLogo) {
			userLogo = new UserLogo();
		}

		// Both URLs come from the one CDN id and differ only in picture type, for example HEAD100
		// and HEAD30 on desktop.
		if (!Tf8StringUtils.isBlank(userLogo.getCdnId())) {
			userLogo.setBigUrl(cdnImageManager.getImageFullName(userLogo.getCdnId(), picType));
			userLogo.setSmallUrl(cdnImageManager.getImageFullName(userLogo.getCdnId(), sPicType));
		} else {
			// no uploaded logo: fall back to the default avatar images
			userLogo.setBigUrl("https://img.alicdn.com/imgextra/i2/2296013456/TB2KA.ggbxmpuFjSZJiXXXauVXa_!!2296013456.png_100x100.jpg");
			userLogo.setSmallUrl("https://img.alicdn.com/imgextra/i2/2296013456/TB2KA.ggbxmpuFjSZJiXXXauVXa_!!2296013456.png_80x80.jpg");
		}
		UserInfo userInfo = new UserInfo();
		userInfo.setUser(user);
		userInfo.setUserLogo(userLogo);
		userInfo.setUserNick(user.getNick());
		userInfo.setTaobaoNick(user.getTaobaoNick());
		// Removes both suffixes wherever they occur, so a nick of abc@taobao gives abc. The nick
		// must be non-null.
		String tfbNick = user.getNick().replaceAll("@taobao", "");
		userInfo.setTfbNick(tfbNick.replaceAll("@tf8", ""));
		return userInfo;
	}

	public UserLogoSaveResult saveUserLogoWithFileName(long userId, String fileName) {

		// Bad input is rejected as ILLEGAL before any upload. A null CDN id from the upload gives
		// FAIL; otherwise the result is that of saveUserLogoWithCdnId.
		if (userId <= 0 || Tf8StringUtils.isBlank(fileName)) {
			return UserLogoSaveResult.ILLEGAL;
		}

		String cdnId = cdnImageManager.saveImagetoCDN(fileName);
		if (null == cdnId) {
			return UserLogoSaveResult.FAIL;
		}
		return saveUserLogoWithCdnId(userId, cdnId);
	}

	@Override
	public UserLogoSaveResult saveUserLogoWithCdnId(long userId, String cdnId) {
		if (userId <= 0 || Tf8StringUtils.isBlank(cdnId)) {
			return UserLogoSaveResult.ILLEGAL;
		}

		// Keyed by user id: when no row exists a new one is inserted; otherwise only its CDN id is
		// replaced and updated.
		UserLogo userLogo = uCUserLogoDAO.getUserLogoByUserId(userId);
		if (null == userLogo) {
			userLogo = new UserLogo();
			userLogo.setUserId(userId);
			userLogo.setCdnId(cdnId);
			uCUserLogoDAO.addUserLogo(userLogo);
		} else {
			userLogo.setCdnId(cdnId);
			uCUserLogoDAO.updateUserLogoByUserId(userLogo);
		}

		return UserLogoSaveResult.SUCCESS;

	}

	@Override
	public void initTaobaoUserLogoFromUrl(long userId, long tbUserId) {

		if (userId <= 0 || tbUserId <= 0) {
			return;
		}

		UserLogo userLogo = uCUserLogoDAO.getUserLogoByUserId(userId);
		// A logo that is already stored is kept, so this only fills in a missing one.
		if (null != userLogo && !Tf8StringUtils.isBlank(userLogo.getCdnId())) {
			return;
		}

		// For tbUserId 42, the request is the prefix, then 42, then the width, height and type
		// parameters.
		String logo = taobaoAvatarUrl + tbUserId + "&width=100&height=100&type=sns";

		String cdnId = null;
		try {
			byte[] data = downloadImage(logo);
			cdnId = cdnImageManager.saveImagetoCDN(data, FileType.JPEG);
		} catch (Exception e) {
			// download or upload failed; the default logo is used below
		}

		// Any failure stores this default id, which is non-blank, so later calls stop at the check
		// above and never download again.
		if (null == cdnId) {
			cdnId = "01130401default9999999999999999999999999.png";
		}

		saveUserLogoWithCdnId(userId, cdnId);
	}

	/**
	 * Reads the whole body into memory in 1024-byte chunks. Any exception, including an HTTP error
	 * status raised by getInputStream, gives null.
	 */
	private byte[] downloadImage(String imageUrl) {

		try {
			URL url = new URL(imageUrl);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// 20000 ms is a 20-second timeout, for the connect and for each read.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			InputStream inStream = conn.getInputStream();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			inStream.close();
			return outStream.toByteArray();
		} catch (Exception ex) {
			// any failure yields null
		}

		return null;
	}
}
