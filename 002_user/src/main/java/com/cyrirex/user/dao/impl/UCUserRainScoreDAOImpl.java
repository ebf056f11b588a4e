/*
 * Stores rain score rows, reads one by mobile or the one with the latest create time, and pages
 * through them. Paging takes an id cursor and a page size rather than an offset.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserRainScoreDAO;
import com.cyrirex.user.domain.zmxy.UserRainScore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCUserRainScoreDAOImpl extends GenericDAO<UserRainScore> implements UCUserRainScoreDAO {

    @Override
    public void addUserRainScore(UserRainScore userRainScore) {
        insert("addUserRainScore", userRainScore);
    }

    @Override
    public List<UserRainScore> getRainScoreListByPage(Long id, int size) {
        Map<String, Object> page = new HashMap<String, Object>(4, 1.0F);
        // A null, zero or negative id leaves the key out, so the first page needs no cursor; for
        // example (null, 100) sends only size=100, while (500L, 100) sends id=500 and size=100.
        if (id != null && id > 0l)
            page.put("id", id);
        page.put("size", size);
        return selectList("getRainScoreListByPage", page);
    }

    @Override
    public void updateRainScoreById(long id, int score) {
        Map<String, Object> param = new HashMap<String, Object>(4, 1.0F);
        param.put("id", id);
        param.put("score", score);
        update("updateRainScoreById", param);
    }

    @Override
    public UserRainScore getRainScoreByMobile(String mobile) {
        return selectOne("getRainScoreByMobile", mobile);
    }

    @Override
    public UserRainScore getRainScoreLastCreateTime() {
        // Takes no parameter, so which row counts as latest is decided entirely by the statement.
        return selectOne("getRainScoreLastCreateTime");
    }

}
