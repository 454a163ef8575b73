package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.ServerTimeBean;
import com.zalravik.network.JsonParse;
import com.zalravik.util.MemoryCache;
import com.zalravik.util.Tools;

/**
 * 获取服务器时间
 */
public class ServerTimeParse extends JsonParse<ServerTimeBean> {

    @Override
    public ServerTimeBean parse(ServerTimeBean tData, String s) {

        // Does nothing unless the wrapper reports success with a data payload; tData is returned
        // as given.
        if (tData != null && tData.isOkAppendData()) {
            MyJsonObject jsonObject = new MyJsonObject(tData.dataJSON);
            String servertime = jsonObject.optString("timestamp");
            tData.setTimestamp(servertime);

            if (Tools.checkIsInteger(servertime)) {
                long servertimeLong = Long.parseLong(servertime);
                long lockservertimelong = System.currentTimeMillis() / 1000;
                // A zero server time is replaced by the local time, which makes the stored
                // difference zero.
                if (servertimeLong == 0) {
                    servertimeLong = lockservertimelong;
                }
                // Local seconds minus server seconds; positive means the device clock is ahead.
                long lock_sever_diff = lockservertimelong - servertimeLong;
                MemoryCache.getInstance().putValue("servertime_key", servertimeLong);
                MemoryCache.getInstance().putValue("locak_server_diff_key", lock_sever_diff);

            }

        }


        return tData;
    }
}
