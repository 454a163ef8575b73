/*
 * Reads the server's timestamp from a successful reply and stores it on the bean. It also records
 * in MemoryCache both the server time and how far the local clock runs ahead of it.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.ServerTimeBean;
import com.zalravik.network.JsonParse;
import com.zalravik.util.Constants;
import com.zalravik.util.MemoryCache;
import com.zalravik.util.Tools;

/**
 * 获取服务器时间
 */
public class ServerTimeParse extends JsonParse<ServerTimeBean> {

    @Override
    public ServerTimeBean parse(ServerTimeBean serverTimeBean, String jsonString) {

        // Does nothing unless the wrapper reports success with a data payload; serverTimeBean is returned
        // as given.
        if (serverTimeBean != null && serverTimeBean.isOkAppendData()) {
            MyJsonObject jsonObject = new MyJsonObject(serverTimeBean.dataJSON);
            String servertime = jsonObject.optString("timestamp");
            serverTimeBean.setTimestamp(servertime);

            // A non-integer timestamp is still kept on the bean, but both cache entries stay as
            // they were.
            if (Tools.checkIsInteger(servertime)) {
                long servertimeLong = Long.parseLong(servertime);
                long localTimeLong = System.currentTimeMillis() / 1000;
                // A zero server time falls back to the local time, which makes the stored
                // difference 0.
                if (servertimeLong == 0) {
                    servertimeLong = localTimeLong;
                }
                // Local 1000 against server 940 stores 60; a negative value means the local clock
                // is behind.
                long localServerDiff = localTimeLong - servertimeLong;
                MemoryCache.getInstance().putValue(Constants.SERVERTIME_KEY, servertimeLong);
                MemoryCache.getInstance().putValue(Constants.LOCAL_SERVER_TIME_DIFF_KEY, localServerDiff);

            }

        }


        return serverTimeBean;
    }
}
