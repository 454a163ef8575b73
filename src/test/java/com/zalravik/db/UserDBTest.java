/*
 * Checks UserDB against Robolectric's application database, together with the login restore built
 * on it. Two users are stored and w1 is updated with a later lastLoginDate, after which select
 * must list w1 first. Starting from no current user, AutoLogin must load that newest row with its
 * updated token, and deleteAll must leave no rows.
 */
package com.zalravik.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;

import com.zalravik.model.UserInfoUtil;
import com.zalravik.util.AutoLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDBTest {

    private static ContentValues row(String id, String token, long date) {
        ContentValues values = new ContentValues();
        values.put("userId", id);
        values.put("token", token);
        values.put("lastLoginDate", date);
        return values;
    }

    @Test
    public void lastLoginComesFirstAndAutoLoginRestoresIt() {
        Context context = RuntimeEnvironment.getApplication();
        UserDB.insert(context, row("w1", "a", 1000));
        UserDB.insert(context, row("w2", "b", 2000));
        // update targets the row by the dbId that isContain returns for w1.
        UserDB.update(context, row("w1", "c", 3000), UserDB.isContain(context, "w1").dbId);
        assertEquals("w1", UserDB.select(context).get(0).getId());
        assertNull(UserDB.isContain(context, "w3"));

        UserInfoUtil.setUserInfo(null);
        AutoLogin.autoLogin(context);
        assertEquals("w1", UserInfoUtil.getUserInfo().getId());
        assertEquals("c", UserInfoUtil.getUserInfo().getToken());
        UserDB.deleteAll(context);
        assertEquals(0, UserDB.select(context).size());
    }
}
