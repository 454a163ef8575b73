package com.zalravik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.db.UserDB;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.view.BottomNavigationViewEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a person does with the app's screens, for the job tests. */
final class Jobs {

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

    /** Scrolls the list until its last item's bottom meets the list's, as a fling ends there. */
    static void scrollToEnd(ListView list) {
        int last = list.getCount() - 1 - list.getFooterViewsCount();
        list.setSelection(last);
        App.idleFor(50);
        int height = list.getChildAt(last - list.getFirstVisiblePosition()).getHeight();
        list.setSelectionFromTop(last, list.getHeight() - list.getPaddingBottom() - height);
        App.idleFor(50);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The screen comes to the front again. */
    static void backTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        App.idleFor(10);
    }

    /** Pulls the list down: runs the refresh listener that the screen set on its layout. */
    static void pull(View layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The screen is left for good: it finishes and the system destroys it. */
    static void leave(Activity activity) {
        activity.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
    }

    /** Lets a second go by, in which the answers on their way come in. */
    static void aSecond() {
        long end = System.nanoTime() + 1_000_000_000L;
        Reply.idleUntil(() -> System.nanoTime() > end);
    }

    static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Sends a request as the app does; its answer, which must be a success. */
    static <T extends BaseNetData> T ok(Consumer<Reply<T>> send) {
        Reply<T> reply = new Reply<>();
        send.accept(reply);
        assertTrue(reply.await().data.msg, reply.data.isOk());
        return reply.data;
    }
}
