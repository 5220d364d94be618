/*
 * Receives a successful JSON reply, its endpoint path as type, and a network flag.
 */
package com.drametro.acyd.commonUtil.internet;

import org.json.JSONObject;

public interface NetWorkDataProcessingCallBack {
    //回调数据
    public void processingData(JSONObject data, String type, boolean is_net);
}
