// Stand-in for the Tencent MTA statistics service, for this app's build and tests. It only keeps
// the Application it is given; no lifecycle callbacks are registered and nothing is reported.
package com.tencent.stat;

import android.app.Application;

public class StatService {
    private static Application application;

    private StatService() {
    }

    public static void setContext(Application application) {
        StatService.application = application;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        StatService.application = application;
    }
}
