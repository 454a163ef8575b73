/*
 * Request parameter map preloaded with client version and platform entries; later puts with the
 * same keys overwrite them.
 */
package com.zalravik.model;

import com.zalravik.util.Constants;

import java.util.HashMap;

public class BaseNetHashMap extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public BaseNetHashMap() {
        this.put("v_id", Constants.ClientVersion);
        this.put("device", Constants.ClientPlatForm);//设备类型，android设备为0

    }
}
