/*
 * Contract to store a push send record and load one back by notify id.
 */
package com.cyrirex.user.manager;

import com.cyrirex.user.domain.message.PushSendRecord;

public interface UCPushSendRecordManager {


    void addPushSendRecord(PushSendRecord record);

    PushSendRecord loadPushSendRecord(Long notifyId);

}
