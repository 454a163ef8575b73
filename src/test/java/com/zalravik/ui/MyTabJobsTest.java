/*
 * Covers the My tab for the seeded worker, with the login restored through Jobs.startLoggedIn. It
 * checks the header and the paged comment list, and editing the name, signature and avatar, which
 * the server keeps across a new login. It also checks the rows and settings that open web pages,
 * the password screen and logout. myTab is the shared start; text and openedUrl read a TextView,
 * and the URL that the next BrowserActiviy loaded.
 */
package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.db.UserDB;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.ui.fragment.HomeFragment;
import com.zalravik.view.BaseRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest extends ServerTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MainActivity myTab() {
        MainActivity main = startLoggedIn(this, "13800000000");
        // Selecting the tab after startLoggedIn; the idle lets its fragment transaction run before
        // views are looked up.
        nav(main).setSelectedItemId(R.id.navigation_my);
        App.idleFor(10);
        return main;
    }

    @Test
    public void headerFromTheUserAndCommentsTenMoreAtEachEnd() {
        MainActivity main = myTab();
        ListView list = (ListView) main.findViewById(R.id.lv_worker_estimate);
        // Counts include a header and a footer: 1 + 10 + 1 on the first page and 1 + 20 + 1 after
        // one load. After the last load the count is 1 + 23, with no footer once all 23 comments
        // are in.
        Reply.idleUntil(() -> list.getAdapter().getCount() == 1 + 10 + 1);
        assertEquals("陈志强", text(main, R.id.tv_name));
        assertTrue(text(main, R.id.tv_self_remark).startsWith("油漆工"));
        // The header's count agrees with the 23 comments that paging finally yields.
        assertTrue(text(main, R.id.tv_score_times).contains("23"));
        assertTrue(((BaseRatingBar) main.findViewById(R.id.brb_rating)).getRating() > 0);
        scrollToEnd(list);
        Reply.idleUntil(() -> list.getAdapter().getCount() == 1 + 20 + 1);
        scrollToEnd(list);
        Reply.idleUntil(() -> list.getAdapter().getCount() == 1 + 23);
    }

    @Test
    public void profileNameSignatureAndAvatarAreSaved() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.ll_user_info).performClick();
        ModifyUserInfoActivity profile = App.next(main, ModifyUserInfoActivity.class);
        assertEquals("陈志强", text(profile, R.id.tv_name));

        tap(profile, R.id.ll_name);
        SettingNameActivity name = App.next(profile, SettingNameActivity.class);
        type(name, R.id.et_name, "陈师傅");
        tap(name, R.id.tv_right);
        // Saving goes through the server, so the test waits until the name screen finishes instead
        // of idling for a fixed time.
        Reply.idleUntil(name::isFinishing);
        tap(profile, R.id.ll_remark);
        SettingRemarkActivity remark = App.next(profile, SettingRemarkActivity.class);
        type(remark, R.id.et_remark, "专做乳胶漆");
        tap(remark, R.id.tv_right);
        Reply.idleUntil(remark::isFinishing);
        // The new values are checked only after profile is paused and resumed, as when the user
        // comes back to it from the edit screens.
        backTo(profile);
        assertEquals("陈师傅", text(profile, R.id.tv_name));
        assertEquals("专做乳胶漆", text(profile, R.id.tv_remark));

        tap(profile, R.id.ll_head);
        // Tapping the avatar row opens the dialog, and pickFromAlbum returns one small file from
        // the picker. The upload counts as done once the head URL contains the server's files
        // path.
        pickFromAlbum(profile, "new.png");
        Reply.idleUntil(() -> UserInfoUtil.getUserInfo().getHead_url().contains("/files/"));

        // Clears the cached user and logs in again, so the values asserted below come from the
        // server and not from memory.
        UserInfoUtil.setUserInfo(null);
        login("13800000000", "123456");
        assertEquals("陈师傅", UserInfoUtil.getUserInfo().getName());
        assertEquals("专做乳胶漆", UserInfoUtil.getUserInfo().getDescription());
        assertTrue(UserInfoUtil.getUserInfo().getHead_url().contains("/files/"));
    }

    private static String openedUrl(Activity from) {
        // Each link row starts BrowserActiviy, and the URL its WebView last loaded is the page the
        // row points to.
        BrowserActiviy browser = App.next(from, BrowserActiviy.class);
        return shadowOf((WebView) browser.findViewById(R.id.wv_webview)).getLastLoadedUrl();
    }

    @Test
    public void rowsAndSettingsOpenTheirPagesAndLogoutGoesHome() {
        MainActivity main = myTab();
        tap(main, R.id.tv_operator_tips);
        App.next(main, OperationGuideActivity.class);
        tap(main, R.id.tv_service_phone);
        assertEquals("http://localhost:8765/pages/service.html", openedUrl(main));
        tap(main, R.id.tv_common_question);
        assertEquals("http://localhost:8765/pages/faq-worker.html", openedUrl(main));

        tap(main, R.id.tv_setting);
        SettingActivity setting = App.next(main, SettingActivity.class);
        tap(setting, R.id.ll_about);
        assertEquals("http://localhost:8765/pages/about.html", openedUrl(setting));
        tap(setting, R.id.ll_user_aggrement);
        assertEquals("http://localhost:8765/pages/agreement.html", openedUrl(setting));
        tap(setting, R.id.ll_account);
        AccountSecureActivity secure = App.next(setting, AccountSecureActivity.class);
        tap(secure, R.id.ll_modify_password);
        ModifyPasswordActivity modify = App.next(secure, ModifyPasswordActivity.class);
        assertEquals("13800000000", text(modify, R.id.et_phone));

        // Logout is tapped on the settings screen, which stays open under the account screens.
        // Confirming finishes settings, empties the UserDB table and leaves the user id null.
        tap(setting, R.id.ll_loginout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(0, UserDB.select(main).size());
        assertEquals(null, UserInfoUtil.getUserInfo().getId());
        // Back on main, the resume must bring the logged-out app to the home tab.
        backTo(main);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.navigation_home, nav(main).getSelectedItemId());
    }
}
