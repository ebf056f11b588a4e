/*
 * Declares adding a UserLogo and updating or reading it by user id.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.UserLogo;

/**
 * user logo
 */
public interface UCUserLogoDAO {

    public void addUserLogo(UserLogo userLogo);

    public void updateUserLogoByUserId(UserLogo userLogo);

    public UserLogo getUserLogoByUserId(long userId);

}
