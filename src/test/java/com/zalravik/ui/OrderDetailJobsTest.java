/*
 * Drives orders opened from the Home list: PublishDetailActivity, and the join form, login, result
 * and rating screens it opens, against the test server. The local start places the device and
 * waits for the Home list. open and tapRow find a row by order id and tap it, and dialog waits for
 * a dialog that shows a given message. The tests cover joining and cancelling, cancelling from the
 * menu before any reply, joining while logged out, and rating an ended order after the employer
 * side runs it through in the same test.
 */
package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.model.PublishOrderDetail;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.view.BaseRatingBar;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders opened from Home: PublishDetailActivity and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobsTest extends ServerTest {
    private static final String WORKER = "13800000000";

    private static MainActivity start() {
        // The device location is placed before Jobs.start, so it is already set when Home first
        // loads orders.
        App.placeDevice(30.27, 120.15);
        MainActivity main = Jobs.start();
        ListView list = main.findViewById(R.id.lv_order_list);
        // Waits for more than one entry, footer included, so at least one order row has loaded
        // when a footer is present.
        Reply.idleUntil(() -> list.getCount() > 1);
        return main;
    }

    /** Taps the Home row of that order. */
    private static PublishDetailActivity open(MainActivity main, String orderId) {
        tapRow(main, orderId);
        return App.next(main, PublishDetailActivity.class);
    }

    private static void tapRow(MainActivity main, String orderId) {
        ListView list = main.findViewById(R.id.lv_order_list);
        // The loop stops before footer rows, which hold no PublishOrderDetail. getView with a null
        // convertView builds the row even when it is off screen.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (orderId.equals(((PublishOrderDetail) list.getItemAtPosition(i)).getOrder_id())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The dialog showing that message, once it shows. */
    private static Dialog dialog(String message) {
        // Polls until the latest dialog is showing with exactly this message; a different or
        // hidden latest dialog keeps it waiting.
        Reply.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && message.equals(((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    private JoinInfoActivity join(PublishDetailActivity detail) {
        detail.findViewById(R.id.tv_order_detail_join).performClick();
        return App.next(detail, JoinInfoActivity.class);
    }

    @Test
    public void joinAsksTheCountAndShowsSuccessThenCancelAsksAndCancels() {
        login(WORKER, "123456");
        // 1004 is not joined yet. The join button and the employer block show only once their
        // replies are in.
        PublishDetailActivity detail = open(start(), "1004");
        View join = detail.findViewById(R.id.tv_order_detail_join);
        Reply.idleUntil(() -> join.getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.ll_user_info).getVisibility() == View.VISIBLE);
        assertEquals("张海峰", text(detail, R.id.tv_name));
        assertEquals("杭州市滨江区江南大道 3688 号", text(detail, R.id.tv_order_location));

        JoinInfoActivity form = join(detail);
        // An empty count shows a toast and keeps the form open. The idle after it lets the next
        // click be taken.
        form.findViewById(R.id.tv_ensure).performClick();
        assertEquals("您输入的人数为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        App.idleFor(10);
        ((EditText) form.findViewById(R.id.et_worker_cnt)).setText("2");
        form.findViewById(R.id.tv_ensure).performClick();
        // The form finishes into detail, after which the success dialog shows there and its
        // confirm is tapped.
        App.finishInto(form, detail);
        dialog(detail.getString(R.string.join_sucess_tips)).findViewById(R.id.tv_confirm).performClick();
        TextView action = detail.findViewById(R.id.tv_order_detail_action);
        Reply.idleUntil(() -> action.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.cancel), action.getText().toString());

        action.performClick();
        // Cancel asks first; after the confirm, the server's reply hides the action and changes
        // the title.
        dialog(detail.getString(R.string.order_detail_cancel_tips)).findViewById(R.id.tv_confirm).performClick();
        Reply.idleUntil(() -> action.getVisibility() == View.GONE);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消订单", text(detail, R.id.tv_title));
    }

    @Test
    public void menuCancelTappedBeforeTheOrderShowsCancelsIt() {
        login(WORKER, "123456");
        // Joins 1004 directly through the API, so the detail opens on an order that is already
        // joined.
        ok(r -> NetWorkAccessor.joinOrder(context, r, "1004", "1", ""));
        MainActivity main = start();
        tapRow(main, "1004");
        // The screen comes up but handles no reply before the taps.
        ActivityController<PublishDetailActivity> screen = Robolectric.buildActivity(PublishDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().postCreate(null).resume();
        PublishDetailActivity detail = screen.get();
        // The menu button shows before any reply. The popup item tagged 0 is tapped and its
        // confirm dialog is confirmed at once.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_right).getVisibility());
        detail.findViewById(R.id.ll_iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Only now is the screen made visible; the cancel still has to reach the server and change
        // the title.
        screen.visible();
        Reply.idleUntil(() -> "已取消订单".equals(text(detail, R.id.tv_title)));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutJoinLogsInFirstThenGoesThrough() {
        // No login in this test: the join goes out logged out, the server's login message appears
        // as a toast, and detail opens LoginActivity.
        PublishDetailActivity detail = open(start(), "1005");
        JoinInfoActivity form = join(detail);
        ((EditText) form.findViewById(R.id.et_worker_cnt)).setText("1");
        form.findViewById(R.id.tv_ensure).performClick();
        App.finishInto(form, detail);
        Reply.idleUntil(() -> "登录态失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = App.next(detail, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(WORKER);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        Reply.idleUntil(login::isFinishing);
        App.finishInto(login, detail);
        // After the login, the join completes without a second form, as the success dialog shows.
        dialog(detail.getString(R.string.join_sucess_tips));
        TextView action = detail.findViewById(R.id.tv_order_detail_action);
        Reply.idleUntil(() -> action.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.cancel), action.getText().toString());
    }

    @Test
    public void endedOrderShowsItsResultAndTakesARatingThenShowsRated() throws Exception {
        login(WORKER, "123456");
        MainActivity main = start();
        // While Home shows order 1001, its employer picks the worker, runs the job and accepts it.
        login("13900000001", "123456");
        // ok asserts that each employer step succeeds. The score of 4 and the comment are what the
        // result screen must show later.
        ArrayList<JSONObject> w1 = new ArrayList<>();
        w1.add(new JSONObject().put("id", "w1"));
        ok(r -> NetWorkAccessor.selectWorkers(context, r, "1001", w1));
        ok(r -> NetWorkAccessor.startOrder(context, r, "1001"));
        ok(r -> NetWorkAccessor.endOrder(context, r, "1001", w1, "2000"));
        ok(r -> NetWorkAccessor.commentOrder(context, r, "1001", "4", "墙面平整", null));
        // Back as the worker before the detail opens, so its requests carry the worker's login.
        login(WORKER, "123456");

        PublishDetailActivity detail = open(main, "1001");
        TextView action = detail.findViewById(R.id.tv_order_detail_action);
        // The rating needs the employer's profile too, which comes in its own reply.
        Reply.idleUntil(() -> action.getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.ll_user_info).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.order_detail_to_score), action.getText().toString());
        // The result screen shows the employer's score of 4 and the comment, both set above.
        detail.findViewById(R.id.tv_order_detail_to_look_result).performClick();
        CheckResultActivity result = App.next(detail, CheckResultActivity.class);
        assertEquals(4f, ((BaseRatingBar) result.findViewById(R.id.brb_rating)).getRating(), 0f);
        assertEquals("墙面平整", text(result, R.id.tv_gloable_remark));

        // An idle between two clicks on detail, as Jobs.tap does.
        App.idleFor(10);
        action.performClick();
        RatingActivity rating = App.next(detail, RatingActivity.class);
        assertEquals("王建国", text(rating, R.id.tv_title));
        // Submitting with no stars set shows a toast and leaves the rating screen open.
        rating.findViewById(R.id.tv_submit).performClick();
        assertEquals("请给商家打分", ShadowToast.getTextOfLatestToast());
        View stars = rating.findViewById(R.id.brb_rating);
        // A down and an up touch one pixel inside the right edge set the top score, so the score
        // text reads 5.0.
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        assertEquals("5.0分", text(rating, R.id.tv_score));
        ((EditText) rating.findViewById(R.id.et_worker_remark)).setText("结账爽快");
        App.idleFor(10);
        rating.findViewById(R.id.tv_submit).performClick();
        Reply.idleUntil(rating::isFinishing);
        App.finishInto(rating, detail);
        // After rating finishes into detail, the action hides and the title marks the order as
        // rated. The server then holds the score 5 and the comment.
        Reply.idleUntil(() -> action.getVisibility() == View.GONE);
        assertEquals("已结束（已评价）", text(detail, R.id.tv_title));
        Reply<MyOrderDetail> order = new Reply<>();
        NetWorkAccessor.getOrderInfo(context, order, "1001");
        assertEquals("5", order.await().data.getEmployer_score());
        assertEquals("结账爽快", order.data.getEmployer_comment());
    }
}
