/*
 * Receives a failed request's path, a message text, and the reply or null.
 */
package com.drametro.acyd.commonUtil.internet;

import org.json.JSONObject;

public interface NetWorkError {
    //网络异常
    public void netWork(String type, String code, JSONObject obj);
}
