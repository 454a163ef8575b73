/*
 * Holds a main server address, a list of further type and address pairs, and seven string type
 * codes "0" through "6" as constants. The class only stores values through setters and defines no
 * JSON conversion of its own.
 */
package com.zalravik.model;

import java.util.List;

public class UrlBean extends BaseNetData {
    private  String url;  //服务器地址
    private  List<UrlModel> url_all;//其他服务器地址
    public static final String key_woker_store = "0";//工人商店
    public static final String key_user_aggreement= "1";//工人用户协议
    public static final String key_common_question_worker= "2";//工人常见问题
    public static final String key_service_phone= "3";//客服电话
    public static final String key_common_question_employee= "4";//雇主常见问题
    public static final String key_about_us= "5";//关于我们
    public static final String key_price_rule= "6";//计价规则

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<UrlModel> getUrl_all() {
        return url_all;
    }

    public void setUrl_all(List<UrlModel> url_all) {
        this.url_all = url_all;
    }

    /**
     * Pairs one type code string with one address; being a nested static class, it can be created
     * without a UrlBean instance.
     */
    public static class UrlModel {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
