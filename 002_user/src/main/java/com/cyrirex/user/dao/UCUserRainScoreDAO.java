/*
 * Declares storage for UserRainScore records: adding, paging by last id, updating a score by id,
 * and lookups by mobile or latest creation time.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.zmxy.UserRainScore;

import java.util.List;

public interface UCUserRainScoreDAO {

    void addUserRainScore(UserRainScore userRainScore);

    public List<UserRainScore> getRainScoreListByPage(Long lastId, int pageSize);

    public void updateRainScoreById(long rainScoreId, int score);


    public UserRainScore getRainScoreByMobile(String mobile);
    
    public UserRainScore getRainScoreLastCreateTime();
}
