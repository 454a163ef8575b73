/*
 * Copies "url" from the bean's dataJSON into the bean when isOk() accepts it, and returns the same
 * bean; jsonString is not read.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.HeadImgUploadBean;
import com.zalravik.network.JsonParse;

public class HeadImgUploadParse extends JsonParse<HeadImgUploadBean> {
    @Override
    public HeadImgUploadBean parse(HeadImgUploadBean headImgUploadBean, String jsonString) {
        if(headImgUploadBean!=null && headImgUploadBean.isOk()){//取数据
            MyJsonObject jsonObject = new MyJsonObject(headImgUploadBean.dataJSON);
            headImgUploadBean.setUrl(jsonObject.optString("url"));
        }
        return headImgUploadBean;
    }
}
