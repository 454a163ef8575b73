/*
 * Exercises the orders tab of the main screen and OrderDetailActivity for the seeded worker
 * against the test server. The private start logs the worker in, launches the app and returns the
 * MyOrderFragment view. The helpers tab, open and shown then act on that view's status tabs and
 * order list; open relies on the main field that start sets. The tests cover status filtering,
 * paging by ten, cancelling a joined order, the rating and result of an ended order with photo
 * preview, and leaving the screen right after a pull to refresh.
 */
package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.model.OrderBean;
import com.zalravik.model.OrderResult;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.ui.fragment.MyOrderFragment;
import com.zalravik.view.BaseRatingBar;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The My orders tab and OrderDetailActivity, for the seed worker. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobsTest extends ServerTest {
    private static final String WORKER = "13800000000";

    /**
     * Set by start and read by open, so open only works after start has run.
     */
    private MainActivity main;

    /** Starts the app logged in and opens the orders tab; its view. */
    private View start() {
        login(WORKER, "123456");
        main = Jobs.start();
        // With the login already done, selecting this tab shows MyOrderFragment instead of the
        // login chooser. The short idle lets its fragment transaction run.
        nav(main).setSelectedItemId(R.id.navigation_payorder);
        App.idleFor(10);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderFragment) {
                return f.getView();
            }
        }
        // Null when no MyOrderFragment was added, and callers would then fail on findViewById.
        return null;
    }

    private static void tab(View tabView, String title) {
        ArrayList<View> found = new ArrayList<>();
        // The click goes to the parent of the first view whose text matches the title. A title
        // that matches nothing makes found.get(0) throw IndexOutOfBoundsException.
        tabView.findViewById(R.id.tabSwitchView).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    /** Taps the row of that order. */
    private OrderDetailActivity open(ListView list, String orderId) {
        // The loop stops before footer rows. Each row whose id matches is clicked with a freshly
        // built view, so the id must be among the rows already loaded.
        for (int i = 0; i < rows(list); i++) {
            if (orderId.equals(((MyOrderDetail) list.getItemAtPosition(i)).getOrder_id())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            }
        }
        return App.next(main, OrderDetailActivity.class);
    }

    /** Each row's order id and trade as the row shows it. */
    private static String shown(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            // getView with a null convertView builds each row anew, so rows scrolled out of sight
            // are read as well.
            View row = list.getAdapter().getView(i, null, list);
            // For two rows the result reads as the first id, a space and its trade, then a comma
            // and space, then the second id and trade, with no trailing separator.
            out.append(((MyOrderDetail) list.getItemAtPosition(i)).getOrder_id()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_painting_type)).getText()).append(i + 1 < rows(list) ? ", " : "");
        }
        return out.toString();
    }

    @Test
    public void fourTabsListTheOrdersOfTheirStatusEachWithItsTrade() {
        View view = start();
        ListView list = view.findViewById(R.id.lv_order_list);
        // The all tab lists the worker's eight seeded orders in the order the server returns them,
        // and each status tab shows a subset of these.
        Reply.idleUntil(() -> rows(list) == 8);
        assertEquals("1001 乳胶漆, 1002 硅藻泥, 1003 墙面翻新, 1015 乳胶漆, 1019 乳胶漆, 1018 地坪漆, 1016 墙面翻新, 1017 乳胶漆",
                shown(list));
        tab(view, "已报名");
        // Switching the tab reloads the list, so the test waits for rows before reading them.
        Reply.idleUntil(() -> rows(list) > 0);
        assertEquals("1001 乳胶漆, 1002 硅藻泥", shown(list));
        tab(view, "进行中");
        Reply.idleUntil(() -> rows(list) > 0);
        assertEquals("1015 乳胶漆", shown(list));
        tab(view, "已结束");
        Reply.idleUntil(() -> rows(list) > 0);
        assertEquals("1003 墙面翻新, 1019 乳胶漆, 1018 地坪漆, 1016 墙面翻新, 1017 乳胶漆", shown(list));
    }

    @Test
    public void scrollingToTheEndLoadsTenMoreRowsEachTime() throws Exception {
        // The employer account places two new orders that the worker can then join, and their ids
        // come back from the server.
        login("13900000001", "123456");
        ArrayList<String> ids = new ArrayList<>();
        // Seconds since the epoch plus one day. The start time is set one day after the join
        // deadline.
        long day = System.currentTimeMillis() / 1000 + 86400;
        OrderBean order = OrderBean.parse(new JSONObject().put("location", "杭州市西湖区").put("worker_type", "乳胶漆")
                .put("latitude", "30.27").put("longitude", "120.15").put("worker_count", "2")
                .put("join_deadline_timestamp", "" + day).put("start_timestamp", "" + (day + 86400)).toString());
        for (int i = 0; i < 2; i++) {
            ids.add(Jobs.<OrderResult>ok(r -> NetWorkAccessor.order(context, r, order)).getOrder_id());
        }
        // 13 joins more than the seed worker's 8 orders: 21 rows.
        for (int id = 1004; id <= 1014; id++) {
            ids.add("" + id);
        }
        // As the worker again, joining the two new orders plus 1004 to 1014 makes thirteen joins.
        login(WORKER, "123456");
        for (String id : ids) {
            ok(r -> NetWorkAccessor.joinOrder(context, r, id, "1", ""));
        }
        ListView list = start().findViewById(R.id.lv_order_list);
        // Pages hold ten rows: 10, then 20, then a short last page that brings the count to 21.
        // After that last page the footer is gone.
        Reply.idleUntil(() -> rows(list) == 10);
        scrollToEnd(list);
        Reply.idleUntil(() -> rows(list) == 20);
        scrollToEnd(list);
        Reply.idleUntil(() -> rows(list) == 21);
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void aJoinedRowOpensItsOrderWhereCancelAsksAndCancels() {
        ListView list = start().findViewById(R.id.lv_order_list);
        Reply.idleUntil(() -> rows(list) > 0);
        // 1001 is one of the worker's joined orders, so the detail's action offers cancel.
        OrderDetailActivity detail = open(list, "1001");
        TextView action = detail.findViewById(R.id.tv_order_detail_action);
        Reply.idleUntil(() -> action.getVisibility() == View.VISIBLE);
        assertEquals("杭州市西湖区文三路 478 号华星时代广场", ((TextView) detail.findViewById(R.id.tv_order_location)).getText().toString());
        assertEquals(detail.getString(R.string.cancel), action.getText().toString());
        action.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.order_detail_cancel_tips), ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        // The cancel goes to the server; once it answers, the action hides and the title shows the
        // order as cancelled.
        Reply.idleUntil(() -> action.getVisibility() == View.GONE);
        assertEquals("已取消订单", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anEndedRowOffersRatingAndItsResultWhosePhotosATapPreviews() {
        ListView list = start().findViewById(R.id.lv_order_list);
        Reply.idleUntil(() -> rows(list) > 0);
        // 1016 is an ended order. The test waits for both the action button and the user info
        // block to show before reading them.
        OrderDetailActivity detail = open(list, "1016");
        TextView action = detail.findViewById(R.id.tv_order_detail_action);
        Reply.idleUntil(() -> action.getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.ll_user_info).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.order_detail_to_score), action.getText().toString());
        action.performClick();
        RatingActivity rating = App.next(detail, RatingActivity.class);
        assertEquals("张海峰", ((TextView) rating.findViewById(R.id.tv_title)).getText().toString());

        // Like Jobs.tap, an idle between two clicks on the same screen, so the second click is
        // taken.
        App.idleFor(10);
        detail.findViewById(R.id.tv_order_detail_to_look_result).performClick();
        CheckResultActivity result = App.next(detail, CheckResultActivity.class);
        assertEquals(4.5f, ((BaseRatingBar) result.findViewById(R.id.brb_rating)).getRating(), 0f);
        assertEquals("墙面平整，收口干净，按时完工", ((TextView) result.findViewById(R.id.tv_gloable_remark)).getText().toString());
        RecyclerView photos = result.findViewById(R.id.recyclerView);
        assertEquals(2, photos.getAdapter().getItemCount());
        App.idleFor(100);
        // The click is repeated until the result screen starts an activity with a component,
        // because child 1 may exist before its click starts anything.
        Reply.idleUntil(() -> {
            photos.getChildAt(1).performClick();
            Intent next = shadowOf(result).peekNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        Intent preview = shadowOf(result).getNextStartedActivity();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens at the tapped position 1 with both items, and the second item's path
        // must name a non-empty local file.
        assertEquals(1, preview.getIntExtra("selected_image_position", -1));
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) preview.getSerializableExtra("extra_image_items");
        assertEquals(2, items.size());
        assertTrue(new File(items.get(1).path).length() > 0);
    }

    @Test
    public void leavingRightAfterAPullCrashesNothing() throws Exception {
        View view = start();
        ListView list = view.findViewById(R.id.lv_order_list);
        Reply.idleUntil(() -> rows(list) == 8);
        // Fires the screen's refresh listener directly, then destroys the screen while that
        // request is still out. The second and the three seconds of idle let the late reply come
        // in, and the test passes if nothing throws.
        pull(view.findViewById(R.id.pullrefresh));
        leave(main);
        aSecond();
        App.idleFor(3000);
    }
}
