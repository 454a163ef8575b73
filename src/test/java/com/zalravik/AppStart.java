package com.zalravik;

import static org.junit.Assert.assertEquals;

import com.zalravik.ui.GuideActivity;
import com.zalravik.ui.InitActivity;
import com.zalravik.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, for a person to look at (README): the server stand-in comes up, then the app
 * runs from its launcher, through the guide, to MainActivity's home tab, and its picture is saved
 * to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTest {

    @Test
    public void start() throws Exception {
        App.placeDevice(30.27, 120.15);

        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        App.idleFor(600);
        GuideActivity guide = App.next(init, GuideActivity.class);
        guide.findViewById(R.id.tv_start).performClick();
        MainActivity main = App.next(guide, MainActivity.class);
        Reply.idleUntil(() -> main.findViewById(R.id.lv_order_list) != null
                && ((android.widget.ListView) main.findViewById(R.id.lv_order_list)).getCount() > 0);
        App.idleFor(100);
        System.out.println("MainActivity's home tab: " + App.save(main, "home").getAbsolutePath());
        assertEquals(R.id.navigation_home,
                ((com.zalravik.view.BottomNavigationViewEx) main.findViewById(R.id.navigation)).getSelectedItemId());
    }
}
