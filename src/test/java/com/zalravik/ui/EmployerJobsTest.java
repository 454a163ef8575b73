/*
 * Exercises the employer screens against the server from ServerTest: confirming and cancelling
 * workers on an order, opening a worker with the comments on them, paging workers and comments on
 * scroll, submitting an acceptance with a rating and photos, and entering address details. Screens
 * are built directly by Robolectric with a JSON string or an id in the "param_info" extra. Replies
 * are awaited with Reply.idleUntil, and results are checked afterwards through direct
 * NetWorkAccessor calls wrapped in ok(...). Which phone is passed to login decides whose orders
 * the server acts on, so each test logs in before it builds its screen.
 */
package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.adapter.ImgNetAdapter;
import com.zalravik.model.CommentBean;
import com.zalravik.model.ImageBean;
import com.zalravik.model.MapBean;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.model.Page;
import com.zalravik.model.WorkBean;
import com.zalravik.model.WorkerEnsureModel;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.util.LoginUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmployerJobsTest extends ServerTest {

    /**
     * Builds a WorkerEnsureActivity from a WorkerEnsureModel passed as JSON; in these tests type 1
     * lists the workers still waiting and type 0 lists the confirmed ones.
     */
    private static WorkerEnsureActivity ensure(int type, String orderId, String status) {
        WorkerEnsureModel model = new WorkerEnsureModel();
        model.setType(type);
        model.setOrder_id(orderId);
        model.setOrder_status(status);
        Intent intent = new Intent().putExtra("param_info", model.toJson());
        return Robolectric.buildActivity(WorkerEnsureActivity.class, intent).setup().get();
    }

    /** A click on a ButterKnife button; it takes the next click (in any test) only after a post. */
    private static void tap(View button) {
        button.performClick();
        App.idleFor(10);
    }

    /** The names the list shows, once the rows are laid out. */
    private static String names(ListView list) {
        // Idling first lets the rows lay out, since only the children that are laid out are read
        // here.
        App.idleFor(100);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            // Children without a tv_name view are skipped, so only worker rows add a name.
            if (name != null) {
                sb.append(sb.length() == 0 ? "" : ",").append(name.getText());
            }
        }
        return sb.toString();
    }

    @Test
    public void employerTicksPendingWorkersFromTheFirstSelectsThemThenCancelsAConfirmedOne() {
        // Logs in as the employer of order 1001, which two workers are waiting to join.
        login("13900000001", "123456");
        WorkerEnsureActivity pending = ensure(1, "1001", "0");
        ListView list = (ListView) pending.findViewById(R.id.lv_waiting_ensure);
        Reply.idleUntil(() -> rows(list) > 1);
        assertEquals("陈志强,刘德明", names(list));
        TextView button = (TextView) pending.findViewById(R.id.tv_ensure_worker);
        // Ticks the second worker, then redraws row 0 into that same view to check that a reused
        // row shows its own worker's tick and not the one drawn there before.
        list.getChildAt(1).findViewById(R.id.ll_choose).performClick();
        // A row drawn again for another worker shows that worker's tick.
        View row = list.getAdapter().getView(0, list.getChildAt(1), list);
        assertSame(pending.getResources().getDrawable(R.mipmap.worker_normal).getConstantState(),
                row.findViewById(R.id.iv_worker_check).getBackground().getConstantState());
        list.getAdapter().getView(1, row, list);
        assertSame(pending.getResources().getDrawable(R.mipmap.worker_check).getConstantState(),
                row.findViewById(R.id.iv_worker_check).getBackground().getConstantState());
        // After ticking both workers, the confirm button must show, with its text filled from
        // ensure_choose_worker and "3".
        list.getChildAt(0).findViewById(R.id.ll_choose).performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(pending.getString(R.string.ensure_choose_worker, "3"), button.getText().toString());
        tap(button);
        // Confirming in the dialog sends the request; the screen finishes once the reply arrives.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Reply.idleUntil(pending::isFinishing);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());

        // The same order in confirmed mode now lists three workers, including the two confirmed
        // above.
        WorkerEnsureActivity confirmed = ensure(0, "1001", "0");
        ListView list0 = (ListView) confirmed.findViewById(R.id.lv_waiting_ensure);
        Reply.idleUntil(() -> rows(list0) > 2);
        assertEquals("赵永红,陈志强,刘德明", names(list0));
        // Ticks the first confirmed worker and cancels them through the same button and dialog.
        list0.getChildAt(0).findViewById(R.id.ll_choose).performClick();
        tap(confirmed.findViewById(R.id.tv_ensure_worker));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Reply.idleUntil(confirmed::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Reads the confirmed list straight from the server: one of three was cancelled, so two
        // remain.
        Page<WorkBean> left = ok(r -> NetWorkAccessor.getOrderWorkers(context, r, "0", "1001", 0, 10));
        assertEquals(2, left.getResultlist().size());
    }

    @Test
    public void workerRowOpensTheWorkerAndTheCommentsOnThem() {
        login("13900000001", "123456");
        WorkerEnsureActivity pending = ensure(1, "1001", "0");
        ListView list = (ListView) pending.findViewById(R.id.lv_waiting_ensure);
        Reply.idleUntil(() -> rows(list) > 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        WorkerInfoActivity info = App.next(pending, WorkerInfoActivity.class);
        ListView comments = (ListView) info.findViewById(R.id.lv_score);
        // The first page of comments holds ten rows, and the header fields are read only after it
        // has loaded.
        Reply.idleUntil(() -> rows(comments) == 10);
        assertEquals("陈志强", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("4.6分", ((TextView) info.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("共服务2次", ((TextView) info.findViewById(R.id.tv_server_count)).getText().toString());
        assertEquals("已为你服务4次", ((TextView) info.findViewById(R.id.tv_server_you_count)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_self_remark)).getText().toString().startsWith("油漆工"));
        assertEquals("墙面平整，收口干净，按时完工", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void everyScrollToTheEndLoadsTheNextPageOfWorkersAndOfComments() {
        // Registers 21 workers, 13700000000 to 13700000020, and has each join order 1004, so the
        // waiting list spans three pages: 10, 10 and 1.
        for (int i = 0; i < 21; i++) {
            String phone = String.format("1370000%04d", i);
            // A code must be requested before registering so that lastCode has one for this phone.
            ok(r -> NetWorkAccessor.getSmsCode(context, r, phone, "1"));
            // The password goes out as LoginUtil.getmd5 of the plain text.
            ok(r -> NetWorkAccessor.register(context, r, phone, server.lastCode(phone), LoginUtil.getmd5("123456"), "工人", ""));
            ok(r -> NetWorkAccessor.joinOrder(context, r, "1004", "1", ""));
        }
        // Logs in as the employer of order 1004 before opening its waiting list.
        login("13900000003", "123456");
        ListView list = (ListView) ensure(1, "1004", "0").findViewById(R.id.lv_waiting_ensure);
        Reply.idleUntil(() -> rows(list) == 10);
        scrollToEnd(list);
        Reply.idleUntil(() -> rows(list) == 20);
        // The adapter's view for position 20, one past the 20 rows loaded so far, must be hidden.
        assertEquals(View.GONE, list.getAdapter().getView(20, null, list).getVisibility());
        scrollToEnd(list);
        // The third scroll brings the last worker: 10 + 10 + 1 = 21 rows.
        Reply.idleUntil(() -> rows(list) == 21);

        // Worker w1 has 23 comments, so the pages come to 10, 10 and then 3.
        Intent intent = new Intent().putExtra("param_info", "w1");
        WorkerInfoActivity info = Robolectric.buildActivity(WorkerInfoActivity.class, intent).setup().get();
        ListView comments = (ListView) info.findViewById(R.id.lv_score);
        Reply.idleUntil(() -> rows(comments) == 10);
        scrollToEnd(comments);
        Reply.idleUntil(() -> rows(comments) == 20);
        assertEquals(View.GONE, comments.getAdapter().getView(20, null, comments).getVisibility());
        scrollToEnd(comments);
        Reply.idleUntil(() -> rows(comments) == 23);
    }

    /** Taps the grid's add tile, picks the album in the dialog and hands back the picker's result. */
    private static void pick(SubmitCheckResultActivity submit, int grid, String... names) throws IOException {
        RecyclerView view = (RecyclerView) submit.findViewById(grid);
        App.idleFor(100);
        // The last child of the grid is the add tile, which opens the source dialog.
        view.getChildAt(view.getChildCount() - 1).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_names);
        App.idleFor(100);
        // Row 1 of that dialog is the album entry, which starts the picker for a result.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent started = shadowOf(submit).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), started.getComponent().getClassName());
        // Real PNG files are written so the screen can read and upload them as if they had been
        // picked.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String name : names) {
            ImageItem item = new ImageItem();
            item.path = new File(dir, name).getPath();
            try (FileOutputStream out = new FileOutputStream(item.path)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            items.add(item);
        }
        // Delivers the picked items to the screen under "extra_result_items", the key and request
        // code it reads the picker's result with.
        shadowOf(submit).receiveResult(started, 1004, new Intent().putExtra("extra_result_items", items));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void employerRatesPicksPhotosTwiceAndSubmitsTheAcceptance() throws IOException {
        login("13900000003", "123456");
        SubmitCheckResultActivity submit = Robolectric.buildActivity(SubmitCheckResultActivity.class,
                new Intent().putExtra("param_info", "1016")).setup().get();
        View stars = submit.findViewById(R.id.brb_rating);
        // A down and an up at 70% of the bar's width set the rating, which must be stored as a
        // score of "4".
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, stars.getWidth() * 0.7f, 5, 0));
        }
        ((EditText) submit.findViewById(R.id.et_gloable_remark)).setText("验收合格");
        // One photo goes to the check grid, then two and one to the result grid, so the results
        // hold three photos.
        pick(submit, R.id.recyclerView, "check.png");
        pick(submit, R.id.recyclerView_result, "r1.png", "r2.png");
        pick(submit, R.id.recyclerView_result, "r3.png");
        assertEquals(6, ImagePicker.getInstance().getSelectLimit());
        App.idleFor(100);
        // Four children: the three result photos plus the add tile.
        assertEquals(4, ((RecyclerView) submit.findViewById(R.id.recyclerView_result)).getChildCount());
        tap(submit.findViewById(R.id.tv_submit));
        Reply.idleUntil(submit::isFinishing);
        assertEquals("提交验收结果成功", ShadowToast.getTextOfLatestToast());
        // The remark and the score must end up as the newest comment on worker w1.
        Page<CommentBean> onW1 = ok(r -> NetWorkAccessor.getWorkerComments(context, r, "w1", "0"));
        assertEquals("验收合格", onW1.getResultlist().get(0).getComment());
        assertEquals("4", onW1.getResultlist().get(0).getScore());

        // Switches to the order's other party to read order 1016 back and open its check result.
        login("13800000000", "123456");
        MyOrderDetail order = ok(r -> NetWorkAccessor.getOrderInfo(context, r, "1016"));
        CheckResultActivity result = Robolectric.buildActivity(CheckResultActivity.class,
                new Intent().putExtra("param_info", order.toCheckResultStr())).setup().get();
        List<ImageBean> photos = ((ImgNetAdapter) ((RecyclerView) result.findViewById(R.id.recyclerView)).getAdapter()).getImages();
        // All three result photos come back, and uploaded ones are served from the server's files
        // path.
        assertEquals(3, photos.size());
        assertTrue(photos.get(2).getImgUrl().contains("/files/"));
    }

    @Test
    public void addressDetailsNeedAContactAndAnElevenDigitPhoneAndReturnTheMapBean() {
        MapBean base = new MapBean();
        base.setLocation("杭州市西湖区文三路");
        base.setLatitude("30.2775");
        base.setLongitude("120.133");
        MapExtralInfoActivity map = Robolectric.buildActivity(MapExtralInfoActivity.class,
                new Intent().putExtra("param_info", base.toJson())).setup().get();
        assertEquals("杭州市西湖区文三路", ((TextView) map.findViewById(R.id.location_base)).getText().toString());
        ((EditText) map.findViewById(R.id.et_location_detail)).setText("478号");
        View ensure = map.findViewById(R.id.tv_ensure);
        // With no contact name, the contact check fails first.
        tap(ensure);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) map.findViewById(R.id.et_contact_name)).setText("王建国");
        ((EditText) map.findViewById(R.id.et_contact_phone)).setText("1390000000");
        tap(ensure);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(map.isFinishing());
        ((EditText) map.findViewById(R.id.et_contact_phone)).setText("13900000001");
        tap(ensure);
        // Success finishes the screen with RESULT_OK and hands back the bean as JSON in
        // "param_info".
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        MapBean back = MapBean.toObject(shadowOf(map).getResultIntent().getStringExtra("param_info"));
        // The returned location is the base text with the detail appended; the phone, the contact
        // and both coordinates pass through unchanged.
        assertEquals("杭州市西湖区文三路478号 13900000001 王建国 30.2775,120.133", back.getLocation() + " "
                + back.getPhone() + " " + back.getContactName() + " " + back.getLatitude() + "," + back.getLongitude());
    }
}
