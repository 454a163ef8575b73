package com.zalravik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.db.UserDB;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.ui.fragment.MyFragment;
import com.zalravik.ui.fragment.MyOrderFragment;
import com.zalravik.view.BottomNavigationViewEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTest {

    static MainActivity start() {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        App.idleFor(600);
        if (shadowOf(init).peekNextStartedActivity().getComponent().getClassName().equals(MainActivity.class.getName())) {
            return App.next(init, MainActivity.class);
        }
        GuideActivity guide = App.next(init, GuideActivity.class);
        tap(guide, R.id.tv_start);
        return App.next(guide, MainActivity.class);
    }

    /** A later start of the app for a user who logged in before: AutoLogin restores the login. */
    static MainActivity startLoggedIn(ServerTest test, String phone) {
        UserInfo user = test.login(phone, "123456");
        ContentValues values = new ContentValues();
        values.put("userId", user.getId());
        values.put("token", user.getToken());
        values.put("lastLoginDate", System.currentTimeMillis());
        UserDB.insert(RuntimeEnvironment.getApplication(), values);
        UserInfoUtil.setUserInfo(null);
        return start();
    }

    static BottomNavigationViewEx nav(MainActivity main) {
        return (BottomNavigationViewEx) main.findViewById(R.id.navigation);
    }

    /** A tap; ButterKnife's click listener takes the next one only after the looper ran. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        App.idleFor(10);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Fragment shown(MainActivity main) {
        App.idleFor(10);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** Picks "album" in the open SelectDialog, and one new photo in the picker stand-in. */
    static void pickFromAlbum(Activity screen, String name) throws IOException {
        ListView names = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_names);
        names.performItemClick(names.getChildAt(1), 1, 1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(screen).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
    }

    /** Enters the code the stand-in sent to the phone, and hands it back to the screen that asked. */
    private void enterSmsCode(Activity asking, String code) {
        SmsCodeActivity sms = App.next(asking, SmsCodeActivity.class);
        Reply.idleUntil(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(sms, R.id.et_sms_code, code == null ? server.lastCode(((EditText) sms.findViewById(R.id.et_phone)).getText().toString()) : code);
        tap(sms, R.id.tv_submit);
        App.finishInto(sms, asking);
    }

    @Test
    public void registerWithAnAvatarFromTheMyTab() throws Exception {
        MainActivity main = start();
        nav(main).setSelectedItemId(R.id.navigation_my);
        LoginChooseActivity choose = App.next(main, LoginChooseActivity.class);
        tap(choose, R.id.tv_register);
        RegisterActivity register = App.next(choose, RegisterActivity.class);

        tap(register, R.id.tv_net_step);
        assertEquals("昵称为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_nike_name, "小李");
        type(register, R.id.et_phone, "13711112222");
        type(register, R.id.et_password, "12345");
        tap(register, R.id.tv_net_step);
        assertEquals("密码长度不能小于6", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "123456");

        tap(register, R.id.iv_head);
        pickFromAlbum(register, "me.png");

        tap(register, R.id.tv_net_step);
        enterSmsCode(register, "000000");
        Reply.idleUntil(() -> !"发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        tap(register, R.id.tv_net_step);
        enterSmsCode(register, null);
        Reply.idleUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        App.finishInto(register, choose);
        App.finishInto(choose, main);
        assertTrue(shown(main) instanceof MyFragment);
        String id = UserInfoUtil.getUserInfo().getId();
        assertEquals(id, UserDB.select(main).get(0).getId());
        assertTrue(UserInfoUtil.getUserInfo().getHead_url().startsWith("http://localhost:8765/files/"));
    }

    @Test
    public void loginAfterResettingThePasswordFromTheLoginScreenAndAutoLoginAtTheNextStart() {
        MainActivity main = start();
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
        enterSmsCode(modify, null);
        Reply.idleUntil(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "123456");
        tap(login, R.id.tv_login);
        Reply.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        Reply.idleUntil(() -> !"发送验证码成功".equals(ShadowToast.getTextOfLatestToast()) && !"密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "654321");
        tap(login, R.id.tv_login);
        Reply.idleUntil(login::isFinishing);
        App.finishInto(login, choose);
        App.finishInto(choose, main);
        assertEquals("w1", UserDB.select(main).get(0).getId());

        UserInfoUtil.setUserInfo(null);
        MainActivity later = start();
        nav(later).setSelectedItemId(R.id.navigation_payorder);
        assertTrue(shown(later) instanceof MyOrderFragment);
        assertEquals("w1", UserInfoUtil.getUserInfo().getId());
    }
}
