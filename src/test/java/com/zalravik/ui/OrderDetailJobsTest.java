package com.zalravik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.model.PublishOrderDetail;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders opened from Home: PublishDetailActivity and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobsTest extends ServerTest {
    private static final String WORKER = "13800000000";

    private static MainActivity start() {
        App.placeDevice(30.27, 120.15);
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        App.idleFor(600);
        GuideActivity guide = App.next(init, GuideActivity.class);
        guide.findViewById(R.id.tv_start).performClick();
        MainActivity main = App.next(guide, MainActivity.class);
        ListView list = main.findViewById(R.id.lv_order_list);
        Reply.idleUntil(() -> list.getCount() > 1);
        return main;
    }

    /** Taps the Home row of that order. */
    private static PublishDetailActivity open(MainActivity main, String orderId) {
        ListView list = main.findViewById(R.id.lv_order_list);
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            if (orderId.equals(((PublishOrderDetail) list.getItemAtPosition(i)).getOrder_id())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            }
        }
        return App.next(main, PublishDetailActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The dialog showing that message, once it shows. */
    private static Dialog dialog(String message) {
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
        PublishDetailActivity detail = open(start(), "1004");
        View join = detail.findViewById(R.id.tv_order_detail_join);
        Reply.idleUntil(() -> join.getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.ll_user_info).getVisibility() == View.VISIBLE);
        assertEquals("张海峰", text(detail, R.id.tv_name));
        assertEquals("杭州市滨江区江南大道 3688 号", text(detail, R.id.tv_order_location));

        JoinInfoActivity form = join(detail);
        form.findViewById(R.id.tv_ensure).performClick();
        assertEquals("您输入的人数为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        App.idleFor(10);
        ((EditText) form.findViewById(R.id.et_worker_cnt)).setText("2");
        form.findViewById(R.id.tv_ensure).performClick();
        App.finishInto(form, detail);
        dialog(detail.getString(R.string.join_sucess_tips)).findViewById(R.id.tv_confirm).performClick();
        TextView action = detail.findViewById(R.id.tv_order_detail_action);
        Reply.idleUntil(() -> action.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.cancel), action.getText().toString());

        action.performClick();
        dialog(detail.getString(R.string.order_detail_cancel_tips)).findViewById(R.id.tv_confirm).performClick();
        Reply.idleUntil(() -> action.getVisibility() == View.GONE);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消订单", text(detail, R.id.tv_title));
    }

    @Test
    public void loggedOutJoinLogsInFirstThenGoesThrough() {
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
        dialog(detail.getString(R.string.join_sucess_tips));
        TextView action = detail.findViewById(R.id.tv_order_detail_action);
        Reply.idleUntil(() -> action.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.cancel), action.getText().toString());
    }
}
