/*
 * Bundles a user record, its logo and three separately held nickname strings into one object, with
 * plain getters and setters and no checks or defaults, so each field stays null until set.
 */
package com.cyrirex.user.model;

import com.cyrirex.domain.BaseDO;
import com.cyrirex.user.domain.User;
import com.cyrirex.user.domain.UserLogo;

public class UserInfo extends BaseDO {
	/**
	 * Java serialization compares this identifier when reading an instance back, so altering it
	 * makes earlier serialized UserInfo data unreadable.
	 */
	private static final long serialVersionUID = 2083611015668763801L;
	private User user;
	private UserLogo userLogo;
	private String userNick;
	private String taobaoNick;
	private String tfbNick;
	public User getUser() {
		return user;
	}
	/**
	 * Stores the reference as passed, so later changes to that User object show through getUser.
	 */
	public void setUser(User user) {
		this.user = user;
	}
	public UserLogo getUserLogo() {
		return userLogo;
	}
	public void setUserLogo(UserLogo userLogo) {
		this.userLogo = userLogo;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public String getTaobaoNick() {
		return taobaoNick;
	}
	public void setTaobaoNick(String taobaoNick) {
		this.taobaoNick = taobaoNick;
	}
	public String getTfbNick() {
		return tfbNick;
	}
	public void setTfbNick(String tfbNick) {
		this.tfbNick = tfbNick;
	}
	
}
