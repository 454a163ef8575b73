/*
 * Builds TabSwitchView, TopBar and an ImgNetAdapter grid inside a bare Robolectric Activity and
 * checks what a user would see. For the tabs, it checks which title takes the highlight colour and
 * which listener a tap reaches. For the top bar, it checks when the right parts show, whom they
 * call and whether back finishes the screen. For the image grid, it checks how often the adapter
 * reports its loaded images.
 */
package com.zalravik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalravik.R;
import com.zalravik.Reply;
import com.zalravik.adapter.ImgNetAdapter;
import com.zalravik.model.ImageBean;
import com.zalravik.model.TabModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @Test
    public void tabSwitchHighlightsTheChosenTabAndTapsReachItsListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TabSwitchView tabs = new TabSwitchView(activity);
        ArrayList<TabModel> list = new ArrayList<>();
        // A one-slot array lets the lambdas record the tapped index; -1 means no tab has been
        // tapped.
        final int[] tapped = {-1};
        for (int i = 0; i < 3; i++) {
            // The loop counter changes, so each lambda captures its own final copy.
            final int index = i;
            TabModel model = new TabModel();
            model.setTitle("t" + i);
            model.setListener(v -> tapped[0] = index);
            list.add(model);
        }
        tabs.bindView(list);
        tabs.tabSwitch(1);
        // message_txt is the chosen title's colour, and txt_deep is used for every other title.
        int chosen = activity.getResources().getColor(R.color.message_txt);
        int other = activity.getResources().getColor(R.color.txt_deep);
        ArrayList<TextView> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ArrayList<View> found = new ArrayList<>();
            // Titles are looked up by their text rather than by id; each text t0 to t2 is unique,
            // so get(0) is that tab's title.
            tabs.findViewsWithText(found, "t" + i, View.FIND_VIEWS_WITH_TEXT);
            titles.add((TextView) found.get(0));
        }
        assertEquals(other, titles.get(0).getCurrentTextColor());
        assertEquals(chosen, titles.get(1).getCurrentTextColor());
        assertEquals(other, titles.get(2).getCurrentTextColor());
        ((View) titles.get(2).getParent()).performClick();
        assertEquals(2, tapped[0]);
    }

    @Test
    public void topBarBackFinishesAndTheRightPartsShowOnlyWhenAsked() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TopBar bar = new TopBar(activity);
        View tvRight = bar.findViewById(R.id.tv_right);
        View ivRight = bar.findViewById(R.id.iv_right);
        assertEquals(View.GONE, tvRight.getVisibility());
        assertEquals(View.GONE, ivRight.getVisibility());
        // A screen that never set a clicker ignores taps on the right parts.
        tvRight.performClick();
        // The image part is tapped through its wrapper ll_iv_right, which takes the clicks.
        bar.findViewById(R.id.ll_iv_right).performClick();
        final String[] clicked = {""};
        bar.setClicker(new TopBar.TopbarClicker() {
            @Override
            public void tvRightClick() {
                clicked[0] += "text";
            }

            @Override
            public void ivRightClick() {
                clicked[0] += "image";
            }
        });
        bar.setRightText("完成");
        bar.setRightTxtVisible(true);
        assertEquals(View.VISIBLE, tvRight.getVisibility());
        tvRight.performClick();
        bar.findViewById(R.id.ll_iv_right).performClick();
        // Each part called its own callback exactly once, text first, so the taps made before
        // setClicker left no trace; the image callback fires though iv_right stays hidden.
        assertEquals("textimage", clicked[0]);
        bar.findViewById(R.id.ll_back).performClick();
        // Back finishes the activity that hosts the bar.
        assertTrue(activity.isFinishing());
    }

    /**
     * Each bean carries only an image URL built from the given name.
     */
    private static List<ImageBean> images(String... names) {
        List<ImageBean> list = new ArrayList<>();
        for (String name : names) {
            ImageBean bean = new ImageBean();
            bean.setImgUrl("http://localhost:8765/images/" + name + ".png");
            list.add(bean);
        }
        return list;
    }

    @Test
    public void imageGridReportsItsLoadOnceForEachSetOfImagesBesideTheAddSlot() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        activity.setContentView(grid);
        List<ArrayList<ImageBean>> finished = new ArrayList<>();
        // The test starts with two images and a limit of 9, and finished collects each image list
        // the adapter reports.
        ImgNetAdapter adapter = new ImgNetAdapter(activity, images("a", "b"), 9, finished::add);
        grid.setAdapter(adapter);
        // Two images plus the add slot give three items.
        assertEquals(3, adapter.getItemCount());
        Reply.idleUntil(() -> finished.size() == 1);
        // A new set of images must bring exactly one more report.
        adapter.setImages(images("c", "d", "e"));
        Reply.idleUntil(() -> finished.size() == 2);
        // Three images give a four-entry report, one entry beyond the images.
        assertEquals(4, finished.get(1).size());
    }
}
