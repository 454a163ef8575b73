package com.zalravik.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's log: android.util.Log under one switch, on in debuggable builds.
 */
public class L {
    private static boolean enabled = true;

    public static void init(Context context) {
        enabled = (context.getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, Throwable e) {
        if (enabled) Log.d(tag, "", e);
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        if (enabled) Log.e(tag, "", e);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (enabled) Log.e(tag, String.valueOf(msg), e);
    }
}
