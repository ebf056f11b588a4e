package com.cyrirex.top;

import com.taobao.api.DefaultTaobaoClient;

/**
 * A TOP client bound to one app key of the Baichuan taoke account.
 */
public class NickBindedClient extends DefaultTaobaoClient {

    public NickBindedClient(String serverUrl, String appKey, String appSecret) {
        super(serverUrl, appKey, appSecret);
    }
}
