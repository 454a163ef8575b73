/*
 * Checks the parse classes that turn JSON reply bodies into model beans and pages, under
 * Robolectric so Android types such as Bitmap work. Each test hands a literal body to doParse and
 * asserts on the bean it returns. UserInfoParse also writes the logged-in user held by
 * UserInfoUtil, so the first test's later steps depend on what its first parse stored. Together
 * the tests fix how success codes, paging, prices in cents, error messages and bodies that are not
 * JSON are handled.
 */
package com.zalravik.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zalravik.model.BaseNetData;
import com.zalravik.model.CommentBean;
import com.zalravik.model.ImageBean;
import com.zalravik.model.MyOrderDetail;
import com.zalravik.model.Page;
import com.zalravik.model.PublishOrderDetail;
import com.zalravik.model.UserInfo;
import com.zalravik.model.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseRulesTest {

    @Test
    public void objectReplyFillsTheBeanAndTheLoggedInUser() {
        // Here the code is the number 0, while the other bodies send the string "0", so both forms
        // must count as success; "remark" is expected to land in the description.
        UserInfo user = new UserInfoParse().doParse(
                "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"w1\",\"token\":\"t\",\"remark\":\"hi\",\"score\":\"4.5\"}}");
        assertTrue(user.isOkAppendData());
        assertEquals("w1", user.getId());
        assertEquals("hi", user.getDescription());
        // A successful user parse also replaces the global logged-in user, which is what the next
        // two steps rely on.
        assertEquals("w1", UserInfoUtil.getUserInfo().getId());
        // A refused or garbled reply keeps the logged-in user.
        assertFalse(new UserInfoParse().doParse("{\"code\":\"2001\",\"msg\":\"expired\"}").isOk());
        // A body that is not JSON must not throw, and the token "t" from the first parse must
        // still be there afterwards.
        new UserInfoParse().doParse("<html>502</html>");
        assertEquals("t", UserInfoUtil.getUserInfo().getToken());
    }

    @Test
    public void pageOfAListCountsPagesAndReadsEachRowsTrade() {
        StringBuilder rows = new StringBuilder();
        // Builds ten rows, o0 to o9, each carrying the same trade, joined with commas into a JSON
        // array.
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"order_id\":\"o").append(i)
                    .append("\",\"worker_type\":\"乳胶漆\",\"square_metre_price\":\"1200\"}");
        }
        // total_count 11 must give "2" pages, which is 11 rows rounded up over pages of ten;
        // totalpage is held as a string.
        Page<MyOrderDetail> page = new MyOrderListParse().doParse(
                "{\"code\":\"0\",\"data\":{\"total_count\":11,\"order_list\":[" + rows + "]}}");
        assertEquals("2", page.getTotalpage());
        assertEquals(10, page.getResultlist().size());
        // Row nine, the last one, must still carry its trade, so every row is read and not only
        // the first.
        assertEquals("乳胶漆", page.getResultlist().get(9).getWorker_type());
    }

    @Test
    public void emptyListGivesAnEmptyPage() {
        Page<MyOrderDetail> page = new MyOrderListParse().doParse(
                "{\"code\":\"0\",\"data\":{\"total_count\":0,\"order_list\":[]}}");
        // A zero count gives "0" pages, not "1".
        assertEquals("0", page.getTotalpage());
        assertTrue(page.getResultlist().isEmpty());
        // A success body with no data at all must still give an ok page with zero pages and an
        // empty list, not null.
        Page<CommentBean> noData = new CommentListParse().doParse("{\"code\":\"0\"}");
        assertTrue(noData.isOk());
        assertEquals("0", noData.getTotalpage());
        assertTrue(noData.getResultlist().isEmpty());
    }

    @Test
    public void pricesInCentsKeepTheirFractionOfAYuan() {
        // Prices arrive in cents: 1250 becomes "12.5", with the trailing zero of the yuan value
        // dropped.
        String row = "{\"order_id\":\"o1\",\"square_metre_price\":\"1250\"}";
        Page<MyOrderDetail> mine = new MyOrderListParse().doParse(
                "{\"code\":\"0\",\"data\":{\"total_count\":1,\"order_list\":[" + row + "]}}");
        assertEquals("12.5", mine.getResultlist().get(0).getSquare_metre_price());
        // The nearby-orders parser must apply the same division by 100 to the same row.
        Page<PublishOrderDetail> near = new PublishOrderListParse().doParse(
                "{\"code\":\"0\",\"data\":{\"total_count\":1,\"order_list\":[" + row + "]}}");
        assertEquals("12.5", near.getResultlist().get(0).getSquare_metre_price());
        MyOrderDetail detail = new MyOrderDetailParse().doParse(
                "{\"code\":\"0\",\"data\":{\"square_metre_price\":\"1805\"}}");
        // 1805 keeps both decimals as "18.05", while 1800 comes back as "18" with no fraction at
        // all.
        assertEquals("18.05", detail.getSquare_metre_price());
        assertEquals("18", new MyOrderDetailParse().doParse(
                "{\"code\":\"0\",\"data\":{\"square_metre_price\":\"1800\"}}").getSquare_metre_price());
    }

    @Test
    public void imageBeanComesBackFromItsJson() {
        ImageBean bean = new ImageBean();
        bean.setImgUrl("http://localhost:8765/images/a.png");
        bean.setImgCachePath("/cache/a");
        // A bitmap is set before the round trip, but only the URL and the cache path are checked
        // after it.
        bean.setBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // toObject is called on an instance, yet the values checked come from the JSON string it
        // is given.
        ImageBean back = bean.toObject(bean.toJson());
        assertEquals("http://localhost:8765/images/a.png", back.getImgUrl());
        assertEquals("/cache/a", back.getImgCachePath());
    }

    @Test
    public void errorCodeKeepsTheServersMsgOrGivesTheDefault() {
        BaseNetData withMsg = new BaseNetDataParse().doParse("{\"code\":\"2001\",\"msg\":\"expired\"}");
        assertFalse(withMsg.isOk());
        // retCode keeps the code exactly as the server sent it, as a string.
        assertEquals("2001", withMsg.retCode);
        assertEquals("expired", withMsg.msg);
        // With no msg in an error reply, the parser must fill in its default message, checked word
        // for word below.
        BaseNetData without = new BaseNetDataParse().doParse("{\"code\":\"1\"}");
        assertEquals("服务连接超时，请稍候重试~", without.msg);
    }

    @Test
    public void emptyOrNonJsonBodyIsNoSuccess() {
        // An empty body gives null, unlike a body that is not JSON, which gives a failed bean.
        assertNull(new BaseNetDataParse().doParse(""));
        BaseNetData notJson = new UserInfoParse().doParse("<html>502</html>");
        assertFalse(notJson.isOk());
        // The failed bean keeps the raw body in originalJson.
        assertEquals("<html>502</html>", notJson.originalJson);
        // The list parser also answers a body that is not JSON with a failed page rather than
        // null.
        assertFalse(new MyOrderListParse().doParse("<html>").isOk());
    }
}
