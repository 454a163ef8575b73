/*
 * Copies "order_id" from the result's dataJSON when isOkAppendData() accepts it, and returns the
 * same object; jsonString is not read.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.OrderResult;
import com.zalravik.network.JsonParse;

public class OrderResultParse extends JsonParse<OrderResult> {
    @Override
    public OrderResult parse(OrderResult orderResult, String jsonString) {
        if(orderResult!=null && orderResult.isOkAppendData()){//取数据
            MyJsonObject jsonObject = new MyJsonObject(orderResult.dataJSON);
            orderResult.setOrder_id( jsonObject.optString("order_id"));
        }
        return orderResult;
    }
}
