/*
 * Base for JSON reply parsers: doParse creates the BaseNetData subtype that the concrete subclass
 * binds T to, stores the raw text, fills code, msg and data from the top-level object, then hands
 * the object to the subclass's parse. A null or empty string fails checkJson, which subclasses may
 * override, and doParse then returns null.
 */
package com.zalravik.network;

import android.text.TextUtils;

import com.zalravik.model.BaseNetData;
import com.zalravik.util.Constants;
import com.zalravik.util.L;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParse<T extends BaseNetData>
        implements JsonParseable<T>
{

    private static final String TAG = "JsonParse";

    @Override
    public T doParse(String jsonString)
    {
        Class genericClass = null;

        try
        {
            // This only resolves when the concrete class extends JsonParse<Foo> directly. If the
            // superclass is not parameterized, or its argument is not a Class, the cast throws,
            // the exception is swallowed and genericClass stays null.
            genericClass = (Class)
                (((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        } catch(Exception e) {
            // default value
        }
        if (genericClass == null) {
            if (checkJson(jsonString, null)) {
                // In this fallback, parse receives a null data object and must build its own
                // result.
                return parse(null, jsonString);
            }
            return null;
        }
        T data = null;
        try {
            data = (T)genericClass.newInstance();
        } catch (InstantiationException ee) {
            // default value
        } catch (IllegalAccessException ee) {
            // default value
        }
        if (data == null) {
            throw new NullPointerException(genericClass.getName()
                    + " must have a parameterless constructor.");
        }
        data.originalJson = jsonString;
        if (checkJson(jsonString, data))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(jsonString);
                data.retCode = jsonObject.optString("code", "");
                data.msg = jsonObject.optString("msg", "");
                data.dataJSON = jsonObject.optJSONObject("data");
                // A code other than "0" with no msg gets Constants.TIPS_NET_ERROR, so a failed
                // reply still carries display text.
                if ((!"0".equalsIgnoreCase(data.retCode)) &&
                        (TextUtils.isEmpty(data.msg)))
                {
                    data.msg = Constants.TIPS_NET_ERROR;
                }
            }
            catch (JSONException e)
            {
                // Text that is not JSON is only logged; parse still runs, with code, msg and data
                // left unset.
                L.w(TAG, "接口数据非JSON格式");
            }
            return parse(data, jsonString);
        }
        return null;
    }

    public abstract T parse(T data, String jsonString);

    protected boolean checkJson(String jsonString,
            T data)
    {
        if (TextUtils.isEmpty(jsonString)) {
            L.e(TAG, "checkJson fail string is NULL ");
            return false;
        }
        return true;
    }

}
