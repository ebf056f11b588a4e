/*
 * Contract to read, add and update a Taobao user level keyed by Taobao user id.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.TaobaoUserLevel;

public interface UCTaobaoUserLevelManager {
	
	TaobaoUserLevel getTaobaoUserLevelByTbUserId(long tbUserId);

	void addTaobaoUserLevel(TaobaoUserLevel taobaoUserLevel);
	
	void updateTaobaoUserLevel(TaobaoUserLevel tbUserLevel);
}
