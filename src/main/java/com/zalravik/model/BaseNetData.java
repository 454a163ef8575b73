/*
 * Holds one server reply's code, message, data object, server time and raw JSON text, with two
 * success checks.
 */
package com.zalravik.model;

import org.json.JSONObject;

public class BaseNetData {
    /**
     * 返回码，"0" 表示请求成功，该字段也可能为空
     */
    public String retCode;
    /**
     * 返回的消息
     */
    public String msg;

    public JSONObject dataJSON;

    /**
     * 服务器时间 timestamp形式
     */
    public long serverTime = 0;

    public String originalJson;

    public boolean isOk() {
        return "0".equals(retCode);
    }

    /**
     * Also fails when dataJSON is null, even if retCode is "0".
     */
    public boolean isOkAppendData() {
        return "0".equals(retCode) && dataJSON != null;
    }

}
