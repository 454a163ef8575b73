/*
 * Drives MainActivity's training tab under Robolectric against the test server. Each test first
 * calls start(), which opens the tab and waits for the first rows. The first test checks paging
 * before and after a pull-to-refresh. The second checks that a tapped course opens its page in
 * BrowserActiviy and that the server's study count then goes up. The third checks that leaving the
 * screen mid-refresh throws nothing.
 */
package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.model.Page;
import com.zalravik.model.TrainModel;
import com.zalravik.network.NetWorkAccessor;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The training tab: 13 seed courses, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest extends ServerTest {
    private MainActivity main;

    /** Starts the app and opens the training tab; its list once the first page is in. */
    private ListView start() {
        main = Jobs.start();
        nav(main).setSelectedItemId(R.id.navigation_store);
        App.idleFor(10);
        ListView list = main.findViewById(R.id.lv_train);
        // The first page holds ten of the 13 courses, so ten rows means it has arrived; the second
        // page then adds the last three.
        Reply.idleUntil(() -> rows(list) == 10);
        return list;
    }

    @Test
    public void scrollingLoadsTheNextTenCoursesAgainAfterAPull() throws Exception {
        ListView list = start();
        scrollToEnd(list);
        Reply.idleUntil(() -> rows(list) == 13);
        // SwipeRefreshLayout keeps its refresh listener in a private field, so it is read by
        // reflection and called as a pull would; this needs the list's direct parent to be that
        // layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
        // A refresh starts again from the first page, so the count drops back from 13 to 10 rather
        // than growing.
        Reply.idleUntil(() -> rows(list) == 10);
        scrollToEnd(list);
        Reply.idleUntil(() -> rows(list) == 13);
        // Position 12 is the thirteenth and last row, which must again be course c13 after the
        // reload.
        assertEquals("c13", ((TrainModel) list.getItemAtPosition(12)).getCourse_id());
    }

    @Test
    public void tappingACourseReportsItAndOpensItsVideo() {
        ListView list = start();
        // Row 0 is course c1, shown with 128 learners before the tap.
        assertEquals("128人学习", ((TextView) list.getChildAt(0).findViewById(R.id.tv_train_study)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        BrowserActiviy browser = App.next(main, BrowserActiviy.class);
        assertEquals(server.baseUrl() + "/pages/course-c1.html",
                shadowOf((WebView) browser.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        // The count is fetched afresh from the server and polled until it reads 129, one more than
        // the 128 shown, since the tap's report arrives later.
        Reply.idleUntil(() -> {
            Reply<Page<TrainModel>> courses = new Reply<>();
            NetWorkAccessor.getTrainList(context, courses, "0");
            return "129".equals(courses.await().data.getResultlist().get(0).getStudy_count());
        });
    }

    @Test
    public void leavingRightAfterAPullCrashesNothing() throws Exception {
        ListView list = start();
        // The reply to this refresh is still pending when the screen is left, so any late callback
        // runs after the activity is gone; the test passes if nothing throws.
        pull((View) list.getParent());
        leave(main);
        aSecond();
        App.idleFor(3000);
    }
}
