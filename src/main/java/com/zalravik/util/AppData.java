/*
 * Application subclass whose onCreate runs once per process to set up shared state before other
 * components start. It stores the application context in a static field, records the app version
 * in Constants.ClientVersion, initializes logging, statistics, push registration, the map SDK with
 * BD09LL coordinates and the image loader, and then requests the server time. Statistics and push
 * setup each catch their own exceptions, so a failure there does not stop the steps after them.
 */
package com.zalravik.util;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mta.track.DebugMode;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.stat.StatService;
import com.zalravik.network.NetWorkAccessor;

public class AppData extends Application {
    /**
     * Assigned in onCreate and null before that, so static callers must run after the application
     * has started.
     */
    public static Context context;
    public static boolean loginOut = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Constants.ClientVersion = Tools.getVersion(context);
        L.init(context);
        setupMTA();
        startXgPush();
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);
        // 初始化服务器时间
        NetWorkAccessor.getServerTime(context, null);
    }

    // 启动信鸽推送
    private void startXgPush() {
        try {
            XGPushManager.registerPush(getApplicationContext(), XGPushConfig.getToken(getApplicationContext()));
        } catch (Exception e) {
        }
    }

    private void setupMTA() {
        try {
            StatisticsDataAPI.instance(context, DebugMode.DEBUG_OFF);
            StatService.setContext(this);
            StatService.registerActivityLifecycleCallbacks(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
