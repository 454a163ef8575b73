/*
 * Drives the account screens end to end against the server that ServerTest starts: registering
 * with an SMS code and an avatar, registering while the server is down, resetting a password,
 * logging in, and logging in again by itself at the next start. Steps move between activities with
 * App.next and App.finishInto and wait on toasts or isFinishing through Reply.idleUntil, because
 * the network replies arrive asynchronously. The logged-in user in UserInfoUtil and the rows in
 * UserDB carry over from step to step and are checked at the end of each test.
 */
package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.db.UserDB;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.ui.fragment.MyFragment;
import com.zalravik.ui.fragment.MyOrderFragment;
import com.zalravik.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTest {

    /** Enters the code the stand-in sent to the phone, and hands it back to the screen that asked. */
    private void enterSmsCode(Activity asking, String code) {
        // Waiting for the send-success toast makes sure the server has issued a code before it is
        // read or typed.
        SmsCodeActivity sms = App.next(asking, SmsCodeActivity.class);
        Reply.idleUntil(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // A null code means the server's last code for the phone shown on the SMS screen; a given
        // code, such as a wrong one, is typed as it is.
        type(sms, R.id.et_sms_code, code == null ? server.lastCode(((EditText) sms.findViewById(R.id.et_phone)).getText().toString()) : code);
        tap(sms, R.id.tv_submit);
        App.finishInto(sms, asking);
    }

    @Test
    public void registerWithAnAvatarFromTheMyTab() throws Exception {
        // Choosing the My tab while nobody is logged in opens the login chooser instead of the
        // tab.
        MainActivity main = start();
        nav(main).setSelectedItemId(R.id.navigation_my);
        LoginChooseActivity choose = App.next(main, LoginChooseActivity.class);
        tap(choose, R.id.tv_register);
        RegisterActivity register = App.next(choose, RegisterActivity.class);

        // With every field empty, the nickname is checked first, so its toast is the one shown.
        tap(register, R.id.tv_net_step);
        assertEquals("昵称为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_nike_name, "小李");
        type(register, R.id.et_phone, "13711112222");
        // Five characters fall below the six-character minimum; the password is then set to six so
        // registration can go on.
        type(register, R.id.et_password, "12345");
        tap(register, R.id.tv_net_step);
        assertEquals("密码长度不能小于6", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "123456");

        // The avatar is chosen before submitting, so registration also uploads it and the user's
        // head URL must point at the server's files path.
        tap(register, R.id.iv_head);
        pickFromAlbum(register, "me.png");

        tap(register, R.id.tv_net_step);
        // The test expects the code 000000 to be refused: after the reply, the register screen
        // must still be open.
        enterSmsCode(register, "000000");
        // Waits until a newer toast replaces the send-success one, which means the reply to the
        // code has arrived.
        Reply.idleUntil(() -> !"发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        tap(register, R.id.tv_net_step);
        // The second round types the code the server really sent, so registration succeeds and the
        // screen finishes.
        enterSmsCode(register, null);
        Reply.idleUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Unwinding the chooser lands back on main, which now shows MyFragment because a user is
        // logged in.
        App.finishInto(register, choose);
        App.finishInto(choose, main);
        assertTrue(shown(main) instanceof MyFragment);
        String id = UserInfoUtil.getUserInfo().getId();
        // Registering must also store the user locally, with the first UserDB row matching the
        // logged-in user.
        assertEquals(id, UserDB.select(main).get(0).getId());
        assertTrue(UserInfoUtil.getUserInfo().getHead_url().startsWith("http://localhost:8765/files/"));
    }

    /** Types the code into the SMS screen and hands it back to the register screen. */
    private static void submitCode(RegisterActivity register, SmsCodeActivity sms, String code) {
        type(sms, R.id.et_sms_code, code);
        tap(sms, R.id.tv_submit);
        App.finishInto(sms, register);
    }

    @Test
    public void registerWhenTheServerIsGoneSaysSoWithOrWithoutAnAvatar() throws Exception {
        // Built directly with setup(), which runs the full lifecycle without going through main or
        // the chooser.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_nike_name, "小李");
        type(register, R.id.et_phone, "13711112222");
        type(register, R.id.et_password, "123456");
        tap(register, R.id.tv_net_step);
        SmsCodeActivity sms = App.next(register, SmsCodeActivity.class);
        Reply.idleUntil(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code has to be read before stop(), since the server can no longer be asked for it
        // afterwards.
        String code = server.lastCode("13711112222");
        // From here on every request fails, so both attempts below must end in the network-error
        // toast.
        server.stop();
        submitCode(register, sms, code);
        Reply.idleUntil(() -> Constants.TIPS_NET_ERROR.equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the toast makes the second wait see a new network error instead of the one left
        // over from the first attempt.
        ShadowToast.reset();
        // With an avatar, the request takes the upload path, which must fail with the same toast
        // and still leave the screen open.
        tap(register, R.id.iv_head);
        pickFromAlbum(register, "me.png");
        tap(register, R.id.tv_net_step);
        submitCode(register, App.next(register, SmsCodeActivity.class), code);
        Reply.idleUntil(() -> Constants.TIPS_NET_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void loginAfterResettingThePasswordFromTheLoginScreenAndAutoLoginAtTheNextStart() {
        MainActivity main = start();
        // The pay-order tab also needs a login, so it opens the chooser as well.
        nav(main).setSelectedItemId(R.id.navigation_payorder);
        LoginChooseActivity choose = App.next(main, LoginChooseActivity.class);
        tap(choose, R.id.tv_login);
        LoginActivity login = App.next(choose, LoginActivity.class);

        tap(login, R.id.tv_to_modify_password);
        ModifyPasswordActivity modify = App.next(login, ModifyPasswordActivity.class);
        type(modify, R.id.et_phone, "13800000000");
        type(modify, R.id.et_password, "654321");
        type(modify, R.id.et_password_again, "654321");
        tap(modify, R.id.tv_right);
        // A null code types the server's code for the phone entered on the reset screen.
        enterSmsCode(modify, null);
        Reply.idleUntil(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000000");
        // The old password must now be refused, so the login screen stays open.
        type(login, R.id.et_password, "123456");
        tap(login, R.id.tv_login);
        // First waits for any toast, then for one that is neither the send-success toast nor the
        // password-changed toast, which is the login reply.
        Reply.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        Reply.idleUntil(() -> !"发送验证码成功".equals(ShadowToast.getTextOfLatestToast()) && !"密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "654321");
        tap(login, R.id.tv_login);
        Reply.idleUntil(login::isFinishing);
        App.finishInto(login, choose);
        App.finishInto(choose, main);
        // The id "w1" is the one the server returns for this phone, and the login must store it in
        // UserDB.
        assertEquals("w1", UserDB.select(main).get(0).getId());

        // Clearing the in-memory user forces the next start to restore the login from what was
        // stored locally.
        UserInfoUtil.setUserInfo(null);
        MainActivity later = start();
        nav(later).setSelectedItemId(R.id.navigation_payorder);
        // With the user restored, the pay-order tab opens MyOrderFragment directly instead of the
        // login chooser.
        assertTrue(shown(later) instanceof MyOrderFragment);
        assertEquals("w1", UserInfoUtil.getUserInfo().getId());
    }
}
