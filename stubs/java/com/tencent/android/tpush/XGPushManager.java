// Stand-in for the Tencent XG push SDK's manager, for this app's build and tests. registerPush
// only keeps what it is given; nothing is registered and no push ever arrives.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static Context context;
    private static String token;

    private XGPushManager() {
    }

    public static void registerPush(Context context, String token) {
        XGPushManager.context = context;
        XGPushManager.token = token;
    }
}
