/*
 * Checks that LoginUtil's password hash and request sign mix in the server time, taken from a
 * parsed server reply and cut down to a 10-second step.
 */
package com.zalravik.util;

import static org.junit.Assert.assertEquals;

import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.parse.ServerTimeParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {

    @Test
    public void passwordAndSignUseTheServerTimeRoundedDownToTen() {
        // An hour behind the device clock, so a result built from local time instead of the server
        // time would fail.
        long server = System.currentTimeMillis() / 1000 - 3600;
        new ServerTimeParse().doParse("{\"code\":\"0\",\"data\":{\"timestamp\":" + server + "}}");
        // Rounds down to a multiple of ten; for example 1700000007 gives 1700000000.
        long t10 = server - server % 10;
        String pwd = LoginUtil.encrypt("123456");
        String later = LoginUtil.encrypt("123456");
        // Either call may fall in the next 10 s window; both must match one of the two.
        String now = MD5.crypt(MD5.crypt("123456") + "&" + t10);
        String next = MD5.crypt(MD5.crypt("123456") + "&" + (t10 + 10));
        assertEquals(true, pwd.equals(now) || pwd.equals(next));
        // getmd5 is the plain MD5 hex of the input, with no time part.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", LoginUtil.getmd5("123456"));

        UserInfoUtil.setUserInfo(null);
        assertEquals("", LoginUtil.getSign());
        UserInfo user = new UserInfo();
        user.setId("w1");
        user.setToken("tok");
        UserInfoUtil.setUserInfo(user);
        String sign = LoginUtil.getSign();
        // The sign is the MD5 of id, token and rounded time joined by &.
        assertEquals(true, sign.equals(MD5.crypt("w1&tok&" + t10)) || sign.equals(MD5.crypt("w1&tok&" + (t10 + 10))));
    }
}
