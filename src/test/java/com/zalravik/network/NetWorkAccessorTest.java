package com.zalravik.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.model.BaseNetData;
import com.zalravik.model.CommentBean;
import com.zalravik.model.HeadImgUploadBean;
import com.zalravik.model.ImageBean;
import com.zalravik.model.ImageManager;
import com.zalravik.model.MsgListBean;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.model.Page;
import com.zalravik.model.PublishOrderDetail;
import com.zalravik.model.TrainModel;
import com.zalravik.model.UrlBean;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;
import com.zalravik.model.VersionUpdateDetails;
import com.zalravik.model.WorkBean;
import com.zalravik.util.Constants;
import com.zalravik.util.LoginUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetWorkAccessorTest extends ServerTest {
    private static final String WORKER = "13800000000";
    private static final String EMPLOYER = "13900000002";

    /**
     * Waits for the Reply, fails with the failure text if no data came and with the server's msg
     * if the data isn't ok, then returns the data for further checks.
     */
    private <T extends BaseNetData> T ok(Reply<T> reply) {
        reply.await();
        assertNotNull(reply.failed, reply.data);
        assertTrue(reply.data.msg, reply.data.isOk());
        return reply.data;
    }

    /**
     * A one-element list of {"id": id}, the form that selectWorkers and cancleWorkers take.
     */
    private static ArrayList<JSONObject> ids(String id) throws Exception {
        ArrayList<JSONObject> list = new ArrayList<>();
        list.add(new JSONObject().put("id", id));
        return list;
    }

    /**
     * Only the description is set on the change; the fresh copy must carry it and keep the token
     * that login returned.
     */
    @Test
    public void loginThenUserInfoAndItsUpdate() {
        UserInfo user = login(WORKER, "123456");
        assertEquals("w1", user.getId());
        assertEquals("w1", UserInfoUtil.getUserInfo().getId());
        UserInfo change = new UserInfo();
        change.setDescription("认真负责");
        ok(call(r -> NetWorkAccessor.updateUserInfo(context, r, change)));
        UserInfo fresh = ok(this.<UserInfo>call(r -> NetWorkAccessor.getUserInfo(context, r)));
        assertEquals("认真负责", fresh.getDescription());
        assertEquals(user.getToken(), fresh.getToken());
    }

    @Test
    public void registerWithTheSmsCodeThenResetThePassword() {
        String phone = "13700000001";
        ok(call(r -> NetWorkAccessor.getSmsCode(context, r, phone, "1")));
        UserInfo user = ok(call(r -> NetWorkAccessor.register(context, r, phone, server.lastCode(phone),
                LoginUtil.getmd5("abcdef"), "新人", "")));
        assertFalse(user.getId().isEmpty());
        ok(call(r -> NetWorkAccessor.getSmsCode(context, r, phone, "0")));
        ok(call(r -> NetWorkAccessor.resetPassword(context, r, phone, server.lastCode(phone), LoginUtil.getmd5("ghijkl"))));
        assertEquals(user.getId(), login(phone, "ghijkl").getId());
    }

    /**
     * Refusals arrive as data that isn't ok and carries a msg, not through onReqFailed: first a
     * wrong password, then a register with a code other than the one sent.
     */
    @Test
    public void wrongPasswordAndWrongCodeAreRefusedWithAMsg() {
        UserInfo user = login(WORKER, "000000");
        assertFalse(user.isOk());
        assertFalse(user.msg.isEmpty());
        ok(call(r -> NetWorkAccessor.getSmsCode(context, r, "13700000002", "1")));
        BaseNetData reg = this.<UserInfo>call(r -> NetWorkAccessor.register(context, r, "13700000002", "000000",
                LoginUtil.getmd5("abcdef"), "x", "")).await().data;
        assertFalse(reg.isOk());
        assertFalse(reg.msg.isEmpty());
    }

    /**
     * With the logged-in user's token replaced, the signed call must come back as data with
     * retCode 2001.
     */
    @Test
    public void badSignGets2001() {
        UserInfo user = login(WORKER, "123456");
        user.setToken("stale");
        BaseNetData reply = this.<MsgListBean>call(r -> NetWorkAccessor.getMsgs(context, r, 0)).await().data;
        assertEquals("2001", reply.retCode);
    }

    @Test
    public void serverDownGivesOnReqFailed() {
        server.stop();
        Reply<UserInfo> reply = this.<UserInfo>call(r -> NetWorkAccessor.getEmployerInfo(context, r, "e1")).await();
        assertEquals(Constants.TIPS_NET_ERROR, reply.failed);
    }

    /**
     * Three orderings from the same position, given as longitude then latitude: near orders carry
     * a distance, the newest query reports 2 pages with 4 results in the page returned, and the
     * closing-soon list has its first two in ascending deadline order.
     */
    @Test
    public void publishedOrdersNearNewestAndClosingSoon() {
        Page<PublishOrderDetail> near = ok(call(r -> NetWorkAccessor.getPublishList(context, r, "0", "0", "120.15", "30.27")));
        assertFalse(near.getResultlist().get(0).getDistacnce().isEmpty());
        Page<PublishOrderDetail> newest = ok(call(r -> NetWorkAccessor.getPublishList(context, r, "1", "10", "120.15", "30.27")));
        assertEquals("2", newest.getTotalpage());
        assertEquals(4, newest.getResultlist().size());
        Page<PublishOrderDetail> closing = ok(call(r -> NetWorkAccessor.getPublishList(context, r, "2", "0", "120.15", "30.27")));
        assertTrue(Long.parseLong(closing.getResultlist().get(0).getJoin_deadline_timestamp())
                <= Long.parseLong(closing.getResultlist().get(1).getJoin_deadline_timestamp()));
    }

    /**
     * The join shows up three ways: the order's status becomes "0", the order leads the worker's
     * list, and after cancleOrder the status reads "2".
     */
    @Test
    public void joinAnOrderSeeItInMyOrdersThenCancel() {
        login(WORKER, "123456");
        ok(call(r -> NetWorkAccessor.joinOrder(context, r, "1005", "2", "两人")));
        MyOrderDetail detail = ok(call(r -> NetWorkAccessor.getOrderInfo(context, r, "1005")));
        assertEquals("0", detail.getOrder_status());
        Page<MyOrderDetail> joined = ok(call(r -> NetWorkAccessor.getMyOrderList(context, r, "0", "0")));
        assertEquals("1005", joined.getResultlist().get(0).getOrder_id());
        assertFalse(joined.getResultlist().get(0).getWorker_type().isEmpty());
        ok(call(r -> NetWorkAccessor.cancleOrder(context, r, "1005")));
        assertEquals("2", this.<MyOrderDetail>call(r -> NetWorkAccessor.getOrderInfo(context, r, "1005")).await().data.getOrder_status());
    }

    /**
     * Order 1016 is an ended order for w1; after commentOrder with score "5" and a null last
     * argument, its status reads "10".
     */
    @Test
    public void ratingAnEndedOrderMarksItRated() {
        login(WORKER, "123456");
        ok(call(r -> NetWorkAccessor.commentOrder(context, r, "1016", "5", "好", null)));
        assertEquals("10", this.<MyOrderDetail>call(r -> NetWorkAccessor.getOrderInfo(context, r, "1016")).await().data.getOrder_status());
    }

    /**
     * Two logins in one test: the worker joins 1005, then the employer sees w1 in the type "1"
     * list, selects w1 so that the type "0" list holds one worker, and cancels w1 so that list is
     * empty again.
     */
    @Test
    public void employerSelectsAndCancelsWorkers() throws Exception {
        login(WORKER, "123456");
        ok(call(r -> NetWorkAccessor.joinOrder(context, r, "1005", "1", "")));
        login(EMPLOYER, "123456");
        Page<WorkBean> pending = ok(call(r -> NetWorkAccessor.getOrderWorkers(context, r, "1", "1005", 0, 10)));
        assertEquals("w1", pending.getResultlist().get(0).getId());
        ArrayList<JSONObject> w1 = ids("w1");
        ok(call(r -> NetWorkAccessor.selectWorkers(context, r, "1005", w1)));
        Page<WorkBean> confirmed = ok(call(r -> NetWorkAccessor.getOrderWorkers(context, r, "0", "1005", 0, 10)));
        assertEquals(1, confirmed.getResultlist().size());
        ok(call(r -> NetWorkAccessor.cancleWorkers(context, r, "1005", w1)));
        assertTrue(this.<Page<WorkBean>>call(r -> NetWorkAccessor.getOrderWorkers(context, r, "0", "1005", 0, 10))
                .await().data.getResultlist().isEmpty());
    }

    /**
     * Profiles and comments need no login here; the first comment page holds 10 entries, with 3
     * pages in all.
     */
    @Test
    public void workerAndEmployerProfilesWithComments() {
        WorkBean worker = ok(call(r -> NetWorkAccessor.getOrderWorkerInfo(context, r, "w1")));
        assertEquals("w1", worker.getId());
        Page<CommentBean> comments = ok(call(r -> NetWorkAccessor.getWorkerComments(context, r, "w1", "0")));
        assertEquals(10, comments.getResultlist().size());
        assertEquals("3", comments.getTotalpage());
        UserInfo employer = ok(call(r -> NetWorkAccessor.getEmployerInfo(context, r, "e1")));
        assertEquals("e1", employer.getId());
    }

    /**
     * Finds the message whose read flag is "0" (the last such if there are several) and marks it
     * read; the unread count must drop from "1" to "0".
     */
    @Test
    public void messagesAndMarkingOneRead() {
        login(WORKER, "123456");
        MsgListBean msgs = ok(call(r -> NetWorkAccessor.getMsgs(context, r, 0)));
        assertEquals("1", msgs.getUnread_cnt());
        String unread = null;
        for (Object m : msgs.getResultlist()) {
            com.zalravik.model.MsgBean bean = (com.zalravik.model.MsgBean) m;
            if ("0".equals(bean.getRead())) unread = bean.getId();
        }
        String id = unread;
        ok(call(r -> NetWorkAccessor.redMsg(context, r, id)));
        assertEquals("0", this.<MsgListBean>call(r -> NetWorkAccessor.getMsgs(context, r, 0)).await().data.getUnread_cnt());
    }

    /**
     * Reporting a course must raise its study_count by exactly one when the list is read again.
     */
    @Test
    public void coursesAndReportingOne() {
        Page<TrainModel> courses = ok(call(r -> NetWorkAccessor.getTrainList(context, r, "0")));
        TrainModel first = courses.getResultlist().get(0);
        ok(call(r -> NetWorkAccessor.reportTrain(context, r, first.getCourse_id())));
        TrainModel again = this.<Page<TrainModel>>call(r -> NetWorkAccessor.getTrainList(context, r, "0")).await()
                .data.getResultlist().get(0);
        assertEquals(Integer.parseInt(first.getStudy_count()) + 1, Integer.parseInt(again.getStudy_count()));
    }

    /**
     * The URL table requested with "-1" has 7 entries, and the update check reports a new version
     * numbered 2.
     */
    @Test
    public void urlTableAndVersionCheck() {
        UrlBean urls = ok(call(r -> NetWorkAccessor.getUrl(context, r, "-1")));
        assertEquals(7, urls.getUrl_all().size());
        VersionUpdateDetails version = ok(call(r -> NetWorkAccessor.checkUpdate(context, r)));
        assertTrue(version.isNew_version());
        assertEquals(2, version.getVersion());
    }

    /**
     * Uploads a three-byte file and fetches it back from the returned URL through RequestManager.
     * The handler stores an empty array for any message whose what isn't 0, so the wait also ends
     * on failure and the length check tells the two cases apart.
     */
    @Test
    public void uploadedPictureIsServedAtItsUrl() throws Exception {
        File file = new File(context.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        HeadImgUploadBean upload = ok(call(r -> NetWorkAccessor.uploadheadPic(context, r, file.getPath())));
        assertTrue(upload.getUrl().startsWith("http://localhost:8765/"));
        byte[][] got = new byte[1][];
        RequestManager.getInstance(context).requestImgAsyn(upload.getUrl(), new java.util.HashMap<>(),
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        got[0] = msg.what == 0 ? (byte[]) msg.obj : new byte[0];
                    }
                });
        Reply.idleUntil(() -> got[0] != null);
        assertEquals(3, got[0].length);
    }

    /**
     * Two fetches in flight at once must each hand their own handler an ImageBean with their own
     * URL, and a third fetch with no handler must still set the ImageView's drawable.
     */
    @Test
    public void imagesFetchedTogetherEachReachTheirOwnCallback() {
        ImageManager images = new ImageManager(context);
        String[] urls = {"http://localhost:8765/images/a.png", "http://localhost:8765/images/b.png"};
        ImageBean[] got = new ImageBean[2];
        for (int i = 0; i < 2; i++) {
            final int index = i;
            images.fecthImg(urls[i], new ImageView(context), false, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    got[index] = (ImageBean) msg.obj;
                }
            });
        }
        ImageView plain = new ImageView(context);
        images.fecthImg("http://localhost:8765/images/c.png", plain, false, null);
        Reply.idleUntil(() -> got[0] != null && got[1] != null && plain.getDrawable() != null);
        assertEquals(urls[0], got[0].getImgUrl());
        assertEquals(urls[1], got[1].getImgUrl());
    }

    /**
     * Lets a test write the NetWorkAccessor call as a lambda over the Reply it is given.
     */
    private interface Call<T extends BaseNetData> {
        void send(Reply<T> reply);
    }

    /**
     * Sends without waiting; callers wait through ok or await. When a result is chained on
     * directly, Java can't infer T from the context, which is why some calls are written
     * this.<T>call.
     */
    private <T extends BaseNetData> Reply<T> call(Call<T> call) {
        Reply<T> reply = new Reply<>();
        call.send(reply);
        return reply;
    }
}
