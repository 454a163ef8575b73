/*
 * Drives the launch path and the main screen under Robolectric against the server that ServerTest
 * sets up. It covers the path from InitActivity through GuideActivity, tab switching in the bottom
 * navigation, a recreate that keeps the chosen tab, the login gate on the orders tab, back
 * handling and the update dialog. Fragment checks go through Jobs.shown, which idles briefly and
 * returns the first fragment that is not hidden.
 */
package com.zalravik.ui;

import static com.zalravik.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zalravik.App;
import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.ServerTest;
import com.zalravik.ui.fragment.HomeFragment;
import com.zalravik.ui.fragment.MyOrderFragment;
import com.zalravik.ui.fragment.TrainFragment;
import com.zalravik.view.VersionUpdateDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @Test
    public void firstStartShowsTheGuideAndALaterOneGoesStraightToMain() {
        // Builds InitActivity by hand instead of calling Jobs.start, because this test must see
        // the guide on the first launch and no guide on the second. The 600 ms idle lets the
        // launch screen's pending work run before the next started activity is read.
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        App.idleFor(600);
        GuideActivity guide = App.next(init, GuideActivity.class);
        App.idleFor(1000);
        assertTrue(init.isFinishing());
        guide.findViewById(R.id.tv_start).performClick();
        assertTrue(shown(App.next(guide, MainActivity.class)) instanceof HomeFragment);

        // A second launch in the same test, after the guide was passed once, is asked for
        // MainActivity and not for the guide.
        InitActivity again = Robolectric.buildActivity(InitActivity.class).setup().get();
        App.idleFor(600);
        App.next(again, MainActivity.class);
    }

    @Test
    public void homeAndTrainingTabsSwitch() {
        MainActivity main = start();
        nav(main).setSelectedItemId(R.id.navigation_store);
        assertTrue(shown(main) instanceof TrainFragment);
        nav(main).setSelectedItemId(R.id.navigation_home);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void recreatedMainShowsTheTabItShowedOverNoOther() {
        // Built directly, without InitActivity or the guide, because only MainActivity's own state
        // across recreate is under test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        nav(controller.get()).setSelectedItemId(R.id.navigation_store);
        // Lets the tab's fragment transaction run before recreate, so the saved state holds the
        // training tab.
        shown(controller.get());
        MainActivity again = controller.recreate().get();
        int visible = 0;
        assertTrue(shown(again) instanceof TrainFragment);
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            visible += f.isHidden() ? 0 : 1;
        }
        // Exactly one of the two restored fragments is visible, so home does not lie under the
        // training tab.
        assertEquals(1, visible);
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
        assertEquals(R.id.navigation_store, nav(again).getSelectedItemId());
    }

    @Test
    public void loggedOutOrdersTabAsksForLoginAndSwitchesOnlyAfterIt() {
        MainActivity main = start();
        nav(main).setSelectedItemId(R.id.navigation_payorder);
        LoginChooseActivity choose = App.next(main, LoginChooseActivity.class);
        // Cancelling the login chooser's result must leave the home tab both selected and shown.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_CANCELED, null);
        assertEquals(R.id.navigation_home, nav(main).getSelectedItemId());
        assertTrue(shown(main) instanceof HomeFragment);

        // Second try: logging in through the chooser and the login screen, each of which finishes
        // back into the one before; only then does the orders fragment show.
        nav(main).setSelectedItemId(R.id.navigation_payorder);
        choose = App.next(main, LoginChooseActivity.class);
        choose.findViewById(R.id.tv_login).performClick();
        LoginActivity login = App.next(choose, LoginActivity.class);
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // Login goes through the server, so the test waits for the login screen to finish instead
        // of idling for a fixed time.
        Reply.idleUntil(login::isFinishing);
        App.finishInto(login, choose);
        App.finishInto(choose, main);
        assertTrue(shown(main) instanceof MyOrderFragment);
    }

    @Test
    public void backGoesHomeThenAsksAndExitClosesMain() {
        MainActivity main = start();
        nav(main).setSelectedItemId(R.id.navigation_store);
        // The first back press from another tab only returns to home. The second opens a confirm
        // dialog, and main is not finishing until that dialog is confirmed.
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.navigation_home, nav(main).getSelectedItemId());
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertFalse(main.isFinishing());
        ask.findViewById(R.id.tv_confirm).performClick();
        App.idleFor(10);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        MainActivity main = start();
        // The version check answers asynchronously, so the test waits until the latest dialog is
        // the update dialog. The message text comes from the server's version data.
        Reply.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDlg);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        assertTrue(((TextView) dlg.findViewById(R.id.tv_message)).getText().toString().contains("首页订单列表"));
    }
}
