/*
 * Copies the version-check fields of a successful reply onto the given VersionUpdateDetails and
 * returns it; otherwise the object comes back unchanged.
 */
package com.zalravik.parse;

import com.zalravik.base.MyJsonObject;
import com.zalravik.model.VersionUpdateDetails;
import com.zalravik.network.JsonParse;

/**
 * 获取版本信息
 */
public class VersionUpdateParse extends JsonParse<VersionUpdateDetails> {
    @Override
    public VersionUpdateDetails parse(VersionUpdateDetails versionUpdateDetails, String s) {

        if (versionUpdateDetails != null && versionUpdateDetails.isOkAppendData()) {
            MyJsonObject jsonObject = new MyJsonObject(versionUpdateDetails.dataJSON);
            if (jsonObject != null) {
                // new_version is read as a boolean and version as an int, while the rest are read
                // as strings.
                versionUpdateDetails.setNew_version(jsonObject.optBoolean("new_version"));
                versionUpdateDetails.setUrl(jsonObject.optString("url"));
                versionUpdateDetails.setDescription(jsonObject.optString("description"));
                // The reply key is "iforce", not "force".
                versionUpdateDetails.setForce(jsonObject.optString("iforce"));
                versionUpdateDetails.setTimestamp(jsonObject.optString("timestamp"));
                versionUpdateDetails.setVersion(jsonObject.optInt("version"));

            }
        }
        return versionUpdateDetails;
    }
}
