/*
 * Reads and writes user message records whose table is chosen per call by a tableNumber placed in
 * each parameter map. Deleting sets the isDeleted flag through an update rather than removing the
 * row. The list query only asks for rows whose flag is the valid value. Paging is optional,
 * through a size and a last message id.
 */
package com.cyrirex.user.dao.impl;

import com.cyrirex.dao.GenericDAO;
import com.cyrirex.user.dao.UCUserMessageInfoDAO;
import com.cyrirex.user.domain.message.UserMessageInfo;
import com.cyrirex.user.query.UCQueryMessageParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCUserMessageInfoDAOImpl extends GenericDAO<UserMessageInfo> implements UCUserMessageInfoDAO {
    @Override
    public void addUserMessageInfo(UserMessageInfo userMessageInfo) {
        insert("addUserMessageInfo", userMessageInfo);
    }

    @Override
    public int deleteUserMessageInfo(String tableNumber, long id) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tableNumber", tableNumber);
        param.put("id", id);
        // The delete is an update that writes the deleted flag value, and the returned int is what
        // the inherited update gives back.
        param.put("isDeleted", UserMessageInfo.IS_DELETED);
        return update("deleteUserMessageInfo", param);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<UserMessageInfo> getUserMessageInfoList(UCQueryMessageParam messageQueryParam) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tableNumber", messageQueryParam.getTableNumber());
        param.put("userId", messageQueryParam.getUserId());
        param.put("createTime", messageQueryParam.getCreateTime());
        param.put("showType", messageQueryParam.getShowType());
        // Size and last message id are added only when set, so the statement can leave out the
        // limit or the cursor when their keys are absent.
        if (messageQueryParam.getSize() != null) {
            param.put("size", messageQueryParam.getSize());
        }
        if (messageQueryParam.getLastMessageId() != null) {
            param.put("lastMessageId",messageQueryParam.getLastMessageId());
        }
        // The list query always filters on the valid flag, so messages marked by
        // deleteUserMessageInfo are left out.
        param.put("isDeleted", UserMessageInfo.IS_VALID);
        return selectList("getUserMessageInfoListByQueryParam", param);
    }

    @Override
    public boolean existUserMessageInfoById(String tableNumber, long id) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("tableNumber", tableNumber);
        param.put("id", id);
        // This exists check passes no flag value, so it matches by id in the given table without
        // the valid-flag filter.
        return exists("existUserMessageInfoById", param);
    }

}
