/*
 * Fills urlBean's URL list from the "url_all" array of a successful reply. It makes one UrlModel
 * of url and type per element and returns the same urlBean it was given.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.UrlBean;
import com.zalravik.network.JsonParse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取URL ALL
 */
public class UrlBeanParse extends JsonParse<UrlBean> {

    @Override
    public UrlBean parse(UrlBean urlBean, String jsonString) {

        // Without a successful reply carrying data, urlBean is returned untouched.
        if (urlBean != null && urlBean.isOkAppendData()) {
            MyJsonObject jsonObject = new MyJsonObject(urlBean.dataJSON);
            JSONArray array = jsonObject.optJSONArray("url_all");
            // With a missing or empty array, setUrl_all is never called, so any earlier list on
            // urlBean remains.
            if (array != null && array.length() > 0) {
                List<UrlBean.UrlModel> list = new ArrayList<UrlBean.UrlModel>();
                for (int i = 0; i < array.length(); i++) {
                    // Created before the try but added only after getJSONObject succeeds, so an
                    // element that is not an object leaves no entry.
                    UrlBean.UrlModel urlModel = new UrlBean.UrlModel();
                    try {
                        MyJsonObject object = new MyJsonObject(array
                                .getJSONObject(i));
                        urlModel.setUrl(object.optString("url"));
                        urlModel.setType(object.optString("type"));
                        list.add(urlModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Replaces the list as a whole, with entries in array order.
                urlBean.setUrl_all(list);
            }
        }
        return urlBean;
    }
}
