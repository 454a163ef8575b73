// Stand-in for the Tencent MTA tracking SDK's entry point, for this app's build and tests. The
// single instance only keeps the context and debug mode of its first creation; nothing is tracked.
package com.tencent.mta.track;

import android.content.Context;

public class StatisticsDataAPI {
    private static StatisticsDataAPI instance;

    private final Context context;
    private final DebugMode debugMode;

    private StatisticsDataAPI(Context context, DebugMode debugMode) {
        this.context = context;
        this.debugMode = debugMode;
    }

    public static synchronized StatisticsDataAPI instance(Context context, DebugMode debugMode) {
        if (instance == null) {
            instance = new StatisticsDataAPI(context, debugMode);
        }
        return instance;
    }
}
