/*
 * Covers the message banner and message list reached from the main screen, and the app update
 * dialog. The message test restores a logged-in worker with Jobs.startLoggedIn, then checks
 * paging, the read mark set by a tap, the order that tap opens, and that the server's unread count
 * reaches zero. The update tests drive VersionUpdateDlg through the download and install path and
 * through the close path of a forced update.
 */
package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.model.MsgListBean;
import com.zalravik.model.VersionUpdateDetails;
import com.zalravik.network.NetWorkAccessor;
import com.zalravik.view.VersionUpdateDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageAndUpdateJobsTest extends ServerTest {

    @Test
    public void bannerShowsTheNewestAndATapMarksAMessageReadAndOpensItsOrder() {
        MainActivity main = startLoggedIn(this, "13800000000");
        TextView banner = (TextView) main.findViewById(R.id.tv_msg);
        // The banner is filled from a server reply, so the test waits until it shows and names
        // order 1002.
        Reply.idleUntil(() -> banner.isShown() && banner.getText().toString().contains("1002"));
        tap(main, R.id.rl_msg);
        MessageActivity messages = App.next(main, MessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.lv_message_list);
        // The first page is ten rows plus one footer row; scrolling to the end loads the rest.
        Reply.idleUntil(() -> list.getAdapter().getCount() == 10 + 1);
        scrollToEnd(list);
        Reply.idleUntil(() -> list.getAdapter().getCount() == 12);

        list.setSelection(0);
        App.idleFor(50);
        // After setSelection(0) and an idle, child 0 is the first row, whose red dot marks it
        // unread. The click must hide the dot at once, before any reply comes back.
        View first = list.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_red_dot).getVisibility());
        list.performItemClick(first, 0, 0);
        assertEquals(View.GONE, first.findViewById(R.id.iv_red_dot).getVisibility());
        Intent order = shadowOf(messages).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1002", order.getStringExtra("param_info"));
        // Scrolling away and back rebuilds the first row from the adapter, so this checks that the
        // read state is kept in the data and not only on the old view.
        scrollToEnd(list);
        list.setSelection(0);
        App.idleFor(50);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_red_dot).getVisibility());
        // The read mark reaches the server asynchronously, so the test polls getMsgs until the
        // unread count is the string 0.
        Reply.idleUntil(() -> {
            Reply<MsgListBean> r = new Reply<>();
            NetWorkAccessor.getMsgs(context, r, 0);
            return "0".equals(r.await().data.getUnread_cnt());
        });
    }

    @Test
    public void updateDownloadsTheApkWithItsProgressThenOffersToInstall() {
        MainActivity main = start();
        Reply.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDlg);
        Dialog dlg = ShadowDialog.getLatestDialog();
        TextView update = (TextView) dlg.findViewById(R.id.tv_update_now);
        update.performClick();
        // The button text changes to the install string when the download ends. At that point the
        // progress must be 100, and a second click starts an ACTION_VIEW intent with the APK MIME
        // type.
        Reply.idleUntil(() -> main.getString(R.string.install_now).equals(update.getText().toString()));
        assertEquals(100, ((ProgressBar) dlg.findViewById(R.id.pb_download)).getProgress());
        update.performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void closingAForcedUpdateAsksToExit() {
        MainActivity main = start();
        // The dialog is built by hand with force set to 1, so this path does not depend on what
        // the server offers. Closing it keeps it showing and opens a separate confirm dialog,
        // whose confirm finishes main.
        VersionUpdateDetails details = new VersionUpdateDetails();
        details.setForce("1");
        details.setVersion(2);
        details.setDescription("必须更新");
        VersionUpdateDlg dlg = new VersionUpdateDlg(main, details);
        dlg.show();
        dlg.findViewById(R.id.ll_close).performClick();
        assertTrue(dlg.isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertFalse(ask instanceof VersionUpdateDlg);
        ask.findViewById(R.id.tv_confirm).performClick();
        App.idleFor(10);
        assertTrue(main.isFinishing());
    }
}
