/*
 * Declares adding a PushSendRecord and loading one back by its boxed id.
 */
package com.cyrirex.user.dao;

import com.cyrirex.user.domain.message.PushSendRecord;

public interface UCPushSendRecordDAO {

    public void addPushSendRecord(PushSendRecord pushSendRecord);

    PushSendRecord loadPushSendRecord(Long pushSendRecordId);

}
