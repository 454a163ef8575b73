/*
 * Thin wrappers over Android SharedPreferences that read and write single long, String, int and
 * boolean values. Each method picks the preference file the same way: a non-empty first element of
 * the optional sharedPreferenceName selects that file, otherwise the shared COMMON_LOCAL_DATA file
 * is used, always through the application context in private mode. Writes use commit, which saves
 * synchronously and blocks the calling thread until the disk write ends. The saveLocalData
 * overloads drop commit's result, while putLong returns it.
 */
package com.zalravik.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本地数据存储器 内容存储于 share preference中
 */
public class LocalFileStoreTools {

    /**
     * Default file; a value saved without a name can only be read back without a name or with this
     * exact name.
     */
    private static final String COMMON_LOCAL_DATA = "common_local_data";

    /**
     * 持久化相关配置项
     * 
     * @param iKey
     * @param iValue
     * @param context
     * @param sharedPreferenceName 非空情况下有效
     */
    @Deprecated
    public static void saveLocalData(String iKey, long iValue, Context context,
            String... sharedPreferenceName) {

        // Deprecated long overload. putLong performs the same write into the same file and also
        // reports whether commit succeeded.
        SharedPreferences mSP;
        // Only element 0 is read and extra names are ignored. No argument, a null array or "" all
        // select COMMON_LOCAL_DATA. Example: ("k", 5L, ctx) writes k=5 to common_local_data, while
        // ("k", 5L, ctx, "user") writes to a separate "user" file.
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            mSP = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA,
                    Activity.MODE_PRIVATE);
        } else {
            mSP = context.getApplicationContext().getSharedPreferences(sharedPreferenceName[0],
                    Activity.MODE_PRIVATE);
        }
        if (mSP != null) {
            SharedPreferences.Editor editor = mSP.edit();
            editor.putLong(iKey, iValue);
            // The boolean result of commit is discarded, so a failed disk write goes unnoticed by
            // the caller.
            editor.commit();
        }
    }

    /**
     * 持久化相关配置项
     * 
     * @param iKey
     * @param iValue
     * @param context
     * @param sharedPreferenceName 非空情况下有效
     */
    public static void saveLocalData(String iKey, String iValue, Context context,
            String... sharedPreferenceName) {
        // String overload; a null iValue makes SharedPreferences remove the key instead of storing
        // a value.
        SharedPreferences mSP;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            mSP = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA,
                    Activity.MODE_PRIVATE);
        } else {
            mSP = context.getApplicationContext().getSharedPreferences(sharedPreferenceName[0],
                    Activity.MODE_PRIVATE);
        }
        if (mSP != null) {
            SharedPreferences.Editor editor = mSP.edit();
            editor.putString(iKey, iValue);
            editor.commit();
        }

    }

    /**
     * 持久化相关配置项
     * 
     * @param iKey
     * @param iValue
     * @param context
     * @param sharedPreferenceName 非空情况下有效
     */
    public static void saveLocalData(String iKey, int iValue, Context context,
            String... sharedPreferenceName) {
        // Stored with putInt, so it must be read back through the int getLocalData. Reading the
        // same key through the String, boolean or long getters makes SharedPreferences throw
        // ClassCastException.
        SharedPreferences mSP;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            mSP = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA,
                    Activity.MODE_PRIVATE);
        } else {
            mSP = context.getApplicationContext().getSharedPreferences(sharedPreferenceName[0],
                    Activity.MODE_PRIVATE);
        }
        if (mSP != null) {
            SharedPreferences.Editor editor = mSP.edit();
            editor.putInt(iKey, iValue);
            editor.commit();
        }

    }

    /**
     * 持久化相关配置项
     * 
     * @param iKey
     * @param iValue
     * @param context
     * @param sharedPreferenceName 非空情况下有效
     */
    public static void saveLocalData(String iKey, boolean iValue, Context context,
            String... sharedPreferenceName) {
        // Boolean overload, with the same file choice; read it back through the boolean
        // getLocalData.
        SharedPreferences mSP;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            mSP = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA,
                    Activity.MODE_PRIVATE);
        } else {
            mSP = context.getApplicationContext().getSharedPreferences(sharedPreferenceName[0],
                    Activity.MODE_PRIVATE);
        }
        if (mSP != null) {
            SharedPreferences.Editor editor = mSP.edit();
            editor.putBoolean(iKey, iValue);
            editor.commit();
        }

    }

    /**
     * 获取相关持久化配置项
     * 
     * @param iKey
     * @param context
     * @param sharedPreferenceName 非空情况下有效
     */
    public static String getLocalData(String iKey, Context context, String... sharedPreferenceName) {
        // Returns "" for a missing key, so callers cannot tell a missing key from a stored empty
        // string. A key stored with another type throws ClassCastException.
        SharedPreferences mSP;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            mSP = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA,
                    Activity.MODE_PRIVATE);
        } else {
            mSP = context.getApplicationContext().getSharedPreferences(sharedPreferenceName[0],
                    Activity.MODE_PRIVATE);
        }
        if (mSP != null) {
            return mSP.getString(iKey, "");
        } else {
            return "";
        }
    }

    /**
     * 获取相关持久化配置项
     * 
     * @param iKey
     * @param context
     * @param sharedPreferenceName 非空情况下有效
     */
    public static String getLocalData(String iKey, String defValue, Context context,
            String... sharedPreferenceName) {
        // Same lookup as the overload above, except the caller supplies the fallback returned for
        // a missing key.
        SharedPreferences mSP;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            mSP = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA,
                    Activity.MODE_PRIVATE);
        } else {
            mSP = context.getApplicationContext().getSharedPreferences(sharedPreferenceName[0],
                    Activity.MODE_PRIVATE);
        }
        if (mSP != null) {
            return mSP.getString(iKey, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * 获取相关持久化配置项
     * 
     * @param iKey
     * @param context
     * @param sharedPreferenceName 非空情况下有效
     */
    public static boolean getLocalData(String iKey, boolean defValue, Context context,
            String... sharedPreferenceName) {
        // Returns defValue only when the key is absent; a key stored as a different type throws
        // instead.
        SharedPreferences mSP;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            mSP = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA,
                    Activity.MODE_PRIVATE);
        } else {
            mSP = context.getApplicationContext().getSharedPreferences(sharedPreferenceName[0],
                    Activity.MODE_PRIVATE);
        }
        if (mSP != null) {
            return mSP.getBoolean(iKey, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * 获取相关持久化配置项
     * 
     * @param iKey
     * @param context
     * @param sharedPreferenceName 非空情况下有效
     */
    public static int getLocalData(String iKey, int defValue, Context context,
            String... sharedPreferenceName) {
        // Int lookup: a value written by the int saveLocalData in the same file is returned,
        // otherwise defValue.
        SharedPreferences mSP;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            mSP = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA,
                    Activity.MODE_PRIVATE);
        } else {
            mSP = context.getApplicationContext().getSharedPreferences(sharedPreferenceName[0],
                    Activity.MODE_PRIVATE);
        }
        if (mSP != null) {
            return mSP.getInt(iKey, defValue);
        } else {
            return defValue;
        }

    }

    /**
     * sharepreference 保存 long类型数据
     * 
     * @param key 键
     * @param value 文件长整型值
     * @param context 上下文
     */
    public static boolean putLong(String key, long value, Context context,
            String... sharedPreferenceName) {
        // Same write as the deprecated long saveLocalData, but it returns whether the write
        // reached disk.
        SharedPreferences sharedPreference;

        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            sharedPreference = context.getApplicationContext().getSharedPreferences(
                    COMMON_LOCAL_DATA, Activity.MODE_PRIVATE);
        } else {
            sharedPreference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Activity.MODE_PRIVATE);
        }

        if (sharedPreference != null) {
            SharedPreferences.Editor preferencesEditor = sharedPreference.edit();
            preferencesEditor.putLong(key, value);
            // commit returns false when the write fails, and that value is passed straight to the
            // caller.
            return preferencesEditor.commit();
        } else {
            return false;
        }
    }

    /**
     * sharepreference 获取 long类型数据
     * 
     * @param key 键
     * @param defaultValue 默认长整型值
     * @param context 上下文
     */
    public static long getLong(String key, long defaultValue, Context context,
            String... sharedPreferenceName) {
        // Reads values written by putLong or the long saveLocalData, since both use putLong with
        // the same file rules. Example: putLong("t", 42, ctx) then getLong("t", 0, ctx) gives 42,
        // while getLong("t", 0, ctx, "other") gives 0 because it reads another file.
        SharedPreferences sharedPreference;

        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0
                || TextUtils.isEmpty(sharedPreferenceName[0])) {
            sharedPreference = context.getApplicationContext().getSharedPreferences(
                    COMMON_LOCAL_DATA, Activity.MODE_PRIVATE);
        } else {
            sharedPreference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Activity.MODE_PRIVATE);
        }

        if (sharedPreference != null) {
            return sharedPreference.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }
}
