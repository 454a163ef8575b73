/*
 * App-wide constants: request settings, server result codes, user-facing network error texts, page
 * indexes, and code-to-label maps for painting types and order statuses. ClientVersion and
 * CHANGE_TO_HTTP are non-final statics; AppData sets ClientVersion at startup.
 */
package com.zalravik.util;

import java.util.HashMap;

/**
 * @description 网络设置
 */
public class Constants {
    public static final String SERVERTIME_KEY = "servertime_key";
    public static final String LOCAL_SERVER_TIME_DIFF_KEY = "locak_server_diff_key"; // 本地和服务器时间差
    /** 客户端系统版本号 */
    public static String ClientVersion = "0";

    /**
     * 客户端平台
     */
    public static final String ClientPlatForm = "0";

    public static final int HTTP_REQUEST_TIMEOUT = 5000;

    /**
     * 网络校验标识
     */
    public static final String PARAM_INFO = "param_info";

    public static final String PARAM_INFO_EXT = "param_info_ext";

    /**
     * 校验token过期
     */
    public static final int login_token_outTime = 2001;

    /**
     * 网络问题统一说明
     */
    public static final String TIPS_NET_DISCONNECT = "网络连接不可用，请检查是否已联网";

    /**
     * 网络问题统一说明
     */
    public static final String TIPS_NET_ERROR = "服务连接超时，请稍候重试~";

    public static final String EXIT_APP = "exit_app";
    /**
     * 校验成功
     */
    public static final int NET_SUCCESS = 0;

    /** 是否使用http */
    public static boolean CHANGE_TO_HTTP = false;

    // 请求类型
    public static final int REQUEST_GET = 1;
    public static final int REQUEST_POST = 2;

    // 定位request 请求
    public static final int request_location = 1;

    /** 获取页面 **/
    public static final int PAGE_HOME = 0; // 首页、发布
    public static final int PAGE_PAYORDER = 1; // 抢单大厅
    public static final int PAGE_STROE = 2; // 工具商城
    public static final int PAGE_MY = 3; // 我的


    public static final int pageCount = 10;
    /**
     * Maps painting type codes "0" to "3" to display labels, filled once in the static block
     * below. The map is a public HashMap, so a write by any caller is seen everywhere.
     */
    public static final HashMap<String, String> paintingMap = new HashMap<String, String>();

    static {
        paintingMap.put("0", "贝壳粉");
        paintingMap.put("1", "乳胶漆");
        paintingMap.put("2", "硅藻泥");
        paintingMap.put("3", "壁纸");
    }

    /**
     * Status codes are strings; "10" follows "4" with no codes in between, so a lookup of any
     * other code returns null.
     */
    public static final HashMap<String, String> orderStatusMap = new HashMap<String, String>();
    static {
        orderStatusMap.put("0", "发布中");
        orderStatusMap.put("1", "已确认");
        orderStatusMap.put("2", "施工中");
        orderStatusMap.put("3", "待评价");
        orderStatusMap.put("4", "已取消");
        orderStatusMap.put("10", "已评价");
    }

}
