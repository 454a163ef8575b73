// Stand-in for the lzy ImagePicker's preview-and-delete screen, for this app's build and tests. It
// shows the EXTRA_IMAGE_ITEMS list one local image at a time from EXTRA_SELECTED_IMAGE_POSITION,
// with "上一张"/"下一张" buttons and a "k/n" title; "删除" removes the shown item (the last deletion
// closes the screen). Back or "完成" returns RESULT_CODE_BACK with the remaining list under
// EXTRA_IMAGE_ITEMS. When started without a result (view only) there is no "删除". Views are
// built in code.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {
    private ArrayList<ImageItem> items;
    private int position;
    private TextView title;
    private ImageView image;
    private Button previous;
    private Button next;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        ArrayList<ImageItem> given = source == null ? null : (ArrayList<ImageItem>) source.getSerializable(ImagePicker.EXTRA_IMAGE_ITEMS);
        items = given == null ? new ArrayList<ImageItem>() : new ArrayList<>(given);
        position = source == null ? 0 : source.getInt(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        buildViews();
        show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ImagePicker.EXTRA_IMAGE_ITEMS, items);
        outState.putInt(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
    }

    @Override
    public void onBackPressed() {
        finishWithItems();
    }

    private void buildViews() {
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(16, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (getCallingActivity() != null) {
            // The shown item is removed at once, with no confirmation. The library's preview
            // screen first asks in a dialog before deleting.
            bar.addView(button("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!items.isEmpty()) {
                        items.remove(position);
                    }
                    if (items.isEmpty()) {
                        finishWithItems();
                    } else {
                        show();
                    }
                }
            }));
        }
        bar.addView(button("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithItems();
            }
        }));

        image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        LinearLayout nav = new LinearLayout(this);
        // Paging is only by these two buttons. The library's screen pages by swiping through a
        // ViewPager.
        previous = button("上一张", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position--;
                show();
            }
        });
        next = button("下一张", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position++;
                show();
            }
        });
        nav.addView(previous, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        nav.addView(next, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(nav, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void show() {
        position = Math.max(0, Math.min(position, items.size() - 1));
        title.setText(items.isEmpty() ? "0/0" : (position + 1) + "/" + items.size());
        previous.setEnabled(position > 0);
        next.setEnabled(position < items.size() - 1);
        String path = items.isEmpty() ? null : items.get(position).path;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        image.setImageBitmap(path == null ? null : ImageGridActivity.decode(path, metrics.widthPixels, metrics.heightPixels));
    }

    private void finishWithItems() {
        setResult(ImagePicker.RESULT_CODE_BACK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items));
        finish();
    }
}
