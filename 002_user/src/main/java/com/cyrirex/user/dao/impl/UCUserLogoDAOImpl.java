/*
 * Adds, updates and loads a user's logo record keyed by user id, each through a named GenericDAO
 * statement.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserLogoDAO;
import com.cyrirex.user.domain.UserLogo;

/**
 * UCUserLogoDAO接口 实现
 */
public class UCUserLogoDAOImpl extends GenericDAO<UserLogo> implements UCUserLogoDAO{

	@Override
	public void addUserLogo(UserLogo userLogo) {
		super.insert("addUserLogo",userLogo);	
		
	}

	@Override
	public void updateUserLogoByUserId(UserLogo userLogo) {
		super.update("updateUserLogoByUserId",userLogo);	
		
	}
	
	@Override
	public UserLogo getUserLogoByUserId(long userId){
		return super.selectOne("getUserLogoByUserId",userId);	
	}
	
}
