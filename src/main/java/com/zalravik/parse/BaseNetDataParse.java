/*
 * Hands back the BaseNetData it is given unchanged and never reads the JSON string.
 */
package com.zalravik.parse;

import com.zalravik.model.BaseNetData;
import com.zalravik.network.JsonParse;

public class BaseNetDataParse extends JsonParse<BaseNetData> {
    @Override
    public BaseNetData parse(BaseNetData baseNetData, String jsonString) {
        return baseNetData;
    }
}
