/*
 * Callback for requests: parsed data with raw text, or an error string.
 */
package com.zalravik.network;

import com.zalravik.model.BaseNetData;

public interface ReqCallBack<T extends BaseNetData> {
    void onReqSuccess(String result, T data);

    void onReqFailed(String errorString);
}
