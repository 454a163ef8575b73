/*
 * Integer request codes, numbered one by one from 1001 to 1017, each distinct. The same constant
 * sets the request code when an activity is started for a result and is matched again in
 * onActivityResult.
 */
package com.zalravik.util;

/**
 * 类 - 存放点击事件的requestCode
 * 同时用于onactivityResult的判断和requestcode的设置
 */
public class RequestCodeUtil {
    //register sms
    public static final int register_sms_code = 1001;
    // login to register
    public static final int loginChoose_register_code = 1002;
    // login choose _login
    public static final int loginChoose_login_code = 1003;
    // order to loginChoose
    public static final int order_loginChoose_code = 1004;
    // order to map_detail
    public static final int order_map_code = 1005;

    /**
     * Order
     */
    public static final int orderList_loginChoose_code = 1006;
    /**
     * Results are told apart only by this number, so a new code needs a value not used above, such
     * as the next one, 1018.
     */
    public static final int my_loginChoose_code = 1007;
    public static final int modifyPassword_sms_code = 1008;
    public static final int map_map_detail_code = 1009;
    public static final int my_setting_loginout_code = 1010;
    public static final int publish_detail_to_join_info = 1011;
    public static final int publish_detail_to_login_look_detail = 1012;
    public static final int publish_detail_to_login_join = 1013;
    public static final int publish_detail_to_login_cancel = 1014;
    public static final int publish_detail_to_ratting = 1015;
    public static final int order_detail_to_login_cancel = 1016;
    public static final int order_detail_to_ratting = 1017;

}
