/*
 * Checks the home order list against the server: the near tab sorted by distance from a placed
 * device location, the empty state, the newest and closing tabs paging on scroll and reloading on
 * pull, and how a page still on its way survives a pull, a return to the screen, a late location
 * fix, or the activity being left. App.placeDevice sets the location, mostly before start so the
 * first fix is ready; one test places it only after the list has loaded. Rows are counted with
 * rows and identified by order id read from the list's items.
 */
package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.model.OrderBean;
import com.zalravik.model.OrderResult;
import com.zalravik.model.PublishOrderDetail;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.network.NetWorkAccessor;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServerTest {

    /**
     * Reads the order id from the adapter item at that position rather than from the row's views.
     */
    private static String id(ListView list, int row) {
        return ((PublishOrderDetail) list.getItemAtPosition(row)).getOrder_id();
    }

    private static void tab(MainActivity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the tab by its label and clicks the label's parent, the view that takes the click.
        main.findViewById(R.id.tabSwitchView).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    @Test
    public void nearTabListsTheOrdersAroundTheDeviceWithTheirDistance() {
        App.placeDevice(30.27, 120.15);
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lv_order_list);
        Reply.idleUntil(() -> rows(list) > 0);
        // The extra idle gives any further page time to arrive before the rows are counted.
        App.idleFor(100);
        assertEquals(14, rows(list));
        assertEquals("1013", id(list, 0));
        // The nearest order comes first, with its distance shown in km to two decimals.
        assertEquals("0.80km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_distanc)).getText().toString());
        assertEquals("1010", id(list, 13));
        scrollToEnd(list);
        long second = System.nanoTime() + 1_000_000_000L;
        // Waits at most one second for a change; the near tab must load no more rows on scroll.
        Reply.idleUntil(() -> rows(list) != 14 || System.nanoTime() > second);
        assertEquals(14, rows(list));
    }

    @Test
    public void noOrdersNearTheDeviceShowsTheEmptyText() {
        App.placeDevice(39.90, 116.40);
        MainActivity main = start();
        View empty = main.findViewById(R.id.tv_no_data);
        Reply.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // When the empty text shows, the pull-refresh list is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.pullrefresh).getVisibility());
    }

    @Test
    public void newestAndClosingTabsLoadPagesOnScrollAndPullReloads() throws Exception {
        App.placeDevice(30.27, 120.15);
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lv_order_list);
        // Waits for the near tab's rows before switching, so that reply cannot land on another
        // tab.
        Reply.idleUntil(() -> rows(list) == 14);
        tab(main, "即将截止");
        Reply.idleUntil(() -> rows(list) == 10);
        assertEquals("1006", id(list, 0));
        tab(main, "最新");
        Reply.idleUntil(() -> rows(list) == 10);
        assertEquals("1014", id(list, 0));
        // A footer shows while more pages remain and is gone once the fourteenth row arrives: 10 +
        // 4.
        assertEquals(1, list.getFooterViewsCount());
        scrollToEnd(list);
        Reply.idleUntil(() -> rows(list) == 14);
        assertEquals("1010", id(list, 13));
        assertEquals(0, list.getFooterViewsCount());

        login("13900000001", "123456");
        // The deadline is one day ahead in seconds, and the start one day after it.
        long day = System.currentTimeMillis() / 1000 + 86400;
        Reply<OrderResult> published = new Reply<>();
        NetWorkAccessor.order(context, published, OrderBean.parse(new JSONObject().put("location", "杭州市西湖区")
                .put("worker_type", "乳胶漆").put("latitude", "30.27").put("longitude", "120.15").put("worker_count", "2")
                .put("join_deadline_timestamp", "" + day).put("start_timestamp", "" + (day + 86400)).toString()));
        String id = published.await().data.getOrder_id();
        // Logs out again so the reload runs as a guest, as the list was first loaded.
        UserInfoUtil.setUserInfo(null);
        // Scrolling back to the top lets the pull gesture start.
        list.setSelection(0);
        pull(main.findViewById(R.id.pullrefresh));
        Reply.idleUntil(() -> rows(list) == 10);
        // The order just published must head the newest tab after the pull.
        assertEquals(id, id(list, 0));
    }

    @Test
    public void aPageOnItsWayKeepsItsRowsThroughAPullOrAReturnToTheScreen() throws Exception {
        App.placeDevice(30.27, 120.15);
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lv_order_list);
        Reply.idleUntil(() -> rows(list) == 14);
        tab(main, "最新");
        Reply.idleUntil(() -> rows(list) == 10);
        scrollToEnd(list);
        pull(main.findViewById(R.id.pullrefresh));
        Reply.idleUntil(() -> rows(list) != 10);
        // The second page asked for by the scroll still lands after the pull, giving 14 rows with
        // the newest order first.
        assertEquals(14, rows(list));
        assertEquals("1014", id(list, 0));

        pull(main.findViewById(R.id.pullrefresh));
        Reply.idleUntil(() -> rows(list) == 10);
        // Inside server.holding, the page asked for by the scroll is still on its way when backTo
        // returns to main.
        server.holding(() -> {
            scrollToEnd(list);
            backTo(main);
        });
        Reply.idleUntil(() -> rows(list) > 0 && rows(list) != 10);
        assertEquals(14, rows(list));
        assertEquals("1014", id(list, 0));
    }

    @Test
    public void aTabChosenBeforeTheFirstFixKeepsItsOrdersWhenTheFixComes() {
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lv_order_list);
        tab(main, "最新");
        Reply.idleUntil(() -> rows(list) == 10);
        // The first fix arrives only after the newest tab has loaded; it must not swap in the near
        // list.
        App.placeDevice(30.27, 120.15);
        App.idleFor(1000);
        aSecond();
        assertEquals(10, rows(list));
        assertEquals("1014", id(list, 0));
    }

    @Test
    public void leavingWhileTheOrdersLoadCrashesNothingAndLetsTheLocationGo() throws Exception {
        App.placeDevice(30.27, 120.15);
        MainActivity main = startLoggedIn(this, "13800000000");
        ListView list = main.findViewById(R.id.lv_order_list);
        Reply.idleUntil(() -> rows(list) == 14);
        // A pull starts a reload, and the activity is left while it is still on its way.
        pull(main.findViewById(R.id.pullrefresh));
        leave(main);
        aSecond();
        App.idleFor(3000);
        LocationManager device = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location listener may remain once the activity is gone.
        assertTrue(shadowOf(device).getLocationUpdateListeners().isEmpty());
    }
}
