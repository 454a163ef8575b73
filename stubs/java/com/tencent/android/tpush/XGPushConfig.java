// Stand-in for the Tencent XG push SDK's config, for this app's build and tests. There is no push
// service here, so there is never a device token: getToken returns "".
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private XGPushConfig() {
    }

    public static String getToken(Context context) {
        return "";
    }
}
