package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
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

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends ServerTest {

    private static String id(ListView list, int row) {
        return ((PublishOrderDetail) list.getItemAtPosition(row)).getOrder_id();
    }

    private static void tab(MainActivity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.tabSwitchView).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    /** Pulls the list down: runs the refresh listener that the fragment set on its layout. */
    private static void pull(View layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void nearTabListsTheOrdersAroundTheDeviceWithTheirDistance() {
        App.placeDevice(30.27, 120.15);
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lv_order_list);
        Reply.idleUntil(() -> rows(list) > 0);
        App.idleFor(100);
        assertEquals(14, rows(list));
        assertEquals("1013", id(list, 0));
        assertEquals("0.80km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_distanc)).getText().toString());
        assertEquals("1010", id(list, 13));
        scrollToEnd(list);
        long second = System.nanoTime() + 1_000_000_000L;
        Reply.idleUntil(() -> rows(list) != 14 || System.nanoTime() > second);
        assertEquals(14, rows(list));
    }

    @Test
    public void noOrdersNearTheDeviceShowsTheEmptyText() {
        App.placeDevice(39.90, 116.40);
        MainActivity main = start();
        View empty = main.findViewById(R.id.tv_no_data);
        Reply.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.pullrefresh).getVisibility());
    }

    @Test
    public void newestAndClosingTabsLoadPagesOnScrollAndPullReloads() throws Exception {
        App.placeDevice(30.27, 120.15);
        MainActivity main = start();
        ListView list = main.findViewById(R.id.lv_order_list);
        Reply.idleUntil(() -> rows(list) == 14);
        tab(main, "即将截止");
        Reply.idleUntil(() -> rows(list) == 10);
        assertEquals("1006", id(list, 0));
        tab(main, "最新");
        Reply.idleUntil(() -> rows(list) == 10);
        assertEquals("1014", id(list, 0));
        assertEquals(1, list.getFooterViewsCount());
        scrollToEnd(list);
        Reply.idleUntil(() -> rows(list) == 14);
        assertEquals("1010", id(list, 13));
        assertEquals(0, list.getFooterViewsCount());

        login("13900000001", "123456");
        long day = System.currentTimeMillis() / 1000 + 86400;
        Reply<OrderResult> published = new Reply<>();
        NetWorkAccessor.order(context, published, OrderBean.parse(new JSONObject().put("location", "杭州市西湖区")
                .put("worker_type", "乳胶漆").put("latitude", "30.27").put("longitude", "120.15").put("worker_count", "2")
                .put("join_deadline_timestamp", "" + day).put("start_timestamp", "" + (day + 86400)).toString()));
        String id = published.await().data.getOrder_id();
        UserInfoUtil.setUserInfo(null);
        list.setSelection(0);
        pull(main.findViewById(R.id.pullrefresh));
        Reply.idleUntil(() -> rows(list) == 10);
        assertEquals(id, id(list, 0));
    }
}
