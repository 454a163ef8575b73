// Stand-in for the lzy ImagePicker's image grid screen, for this app's build and tests. It lists
// the image files under the device's Pictures folder (recursively, newest first) as check-box
// rows, lets the user tick up to ImagePicker's select limit, and "完成" returns them as
// RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS. With the boolean extra "TAKE" (or the "拍照" button,
// shown when ImagePicker's showCamera is set) it takes one photo with the system camera into the
// Pictures folder and returns it the same way. Nothing is cropped. Views are built in code.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only files under the Pictures folder are listed, not the whole MediaStore image set that the
 * library's grid reads. There is no folder switcher and no preview screen, so a tap only toggles
 * the check box.
 */
public class ImageGridActivity extends Activity {
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_CAMERA = 1001;
    private static final int PERMISSIONS_CAMERA = 1;
    private static final int PERMISSIONS_READ = 2;
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");

    private final List<File> files = new ArrayList<>();
    /**
     * Ticked paths live only in this list, which is carried across recreation through the saved
     * state. ImagePicker's own selected-image list is neither read at start nor updated. The
     * library's grid keeps its choice there and shows earlier picks as ticked.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean take;
    private File photo;
    private int thumbSize;
    private BaseAdapter adapter;
    private TextView title;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        take = getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("photo");
            photo = path == null ? null : new File(path);
            ArrayList<String> ticked = savedInstanceState.getStringArrayList("selected");
            if (ticked != null) {
                selected.addAll(ticked);
            }
        }
        if (take) {
            if (savedInstanceState == null) {
                takePhoto();
            }
            return;
        }
        buildViews();
        loadFiles();
        if (savedInstanceState == null) {
            askPermissions(PERMISSIONS_READ, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo", photo == null ? null : photo.getPath());
        outState.putStringArrayList("selected", selected);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_CAMERA) {
            launchCamera();
        } else if (requestCode == PERMISSIONS_READ) {
            loadFiles();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && photo != null && photo.length() > 0) {
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item(photo));
            finishWith(items);
            return;
        }
        if (resultCode == RESULT_OK) {
            toast("拍照失败");
        }
        dropPhoto();
        if (take) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void buildViews() {
        thumbSize = (int) (64 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(thumbSize / 4, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (ImagePicker.getInstance().isShowCamera()) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                }
            });
            bar.addView(camera);
        }
        done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ImageItem> items = new ArrayList<>();
                for (String path : selected) {
                    items.add(item(new File(path)));
                }
                finishWith(items);
            }
        });
        bar.addView(done);

        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        list.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = newRow();
                }
                File file = files.get(position);
                ImageView thumb = (ImageView) row.getChildAt(0);
                CheckBox box = (CheckBox) row.getChildAt(1);
                box.setTag(file.getPath());
                box.setText(file.getName());
                box.setChecked(selected.contains(file.getPath()));
                ImageLoader loader = ImagePicker.getInstance().getImageLoader();
                if (loader != null) {
                    loader.displayImage(ImageGridActivity.this, file.getPath(), thumb, thumbSize, thumbSize);
                } else {
                    thumb.setImageBitmap(decode(file.getPath(), thumbSize, thumbSize));
                }
                return row;
            }
        };
        list.setAdapter(adapter);

        FrameLayout body = new FrameLayout(this);
        body.addView(list);
        body.addView(empty);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        ImageView thumb = new ImageView(this);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(thumb, new LinearLayout.LayoutParams(thumbSize, thumbSize));
        CheckBox box = new CheckBox(this);
        // Every pick goes through these check boxes and "完成", whatever ImagePicker's multi-mode
        // setting. In single mode the library's grid instead returns, or crops, as soon as an
        // image is tapped.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox box = (CheckBox) v;
                String path = (String) box.getTag();
                int limit = ImagePicker.getInstance().getSelectLimit();
                if (!box.isChecked()) {
                    selected.remove(path);
                } else if (selected.size() >= limit) {
                    box.setChecked(false);
                    toast("最多选择" + limit + "张图片");
                } else {
                    selected.add(path);
                }
                updateBar();
            }
        });
        row.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    private void loadFiles() {
        files.clear();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        selected.retainAll(paths(files));
        adapter.notifyDataSetChanged();
        updateBar();
    }

    private void updateBar() {
        title.setText("选择图片 " + selected.size() + "/" + ImagePicker.getInstance().getSelectLimit());
        done.setEnabled(!selected.isEmpty());
    }

    private void takePhoto() {
        if (!askPermissions(PERMISSIONS_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            launchCamera();
        }
    }

    /** Returns true when a request went out; the flow then continues in onRequestPermissionsResult. */
    private boolean askPermissions(int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        requestPermissions(missing.toArray(new String[0]), requestCode);
        return true;
    }

    private void launchCamera() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        photo = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        Uri output = Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
        // From API 30 the framework turns this file Uri into a MediaStore one for apps targeting
        // below 30; with no media provider (as on the test host) that fails, so it is skipped then.
        if (getPackageManager().resolveContentProvider(MediaStore.AUTHORITY, 0) == null) {
            intent.setClipData(ClipData.newRawUri("", output));
        }
        // A file:// Uri is refused by the strict mode policy from API 24 unless it is relaxed for this call.
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            // no camera app, or the camera permission was refused
            dropPhoto();
            toast("无法打开相机");
            if (take) {
                setResult(RESULT_CANCELED);
                finish();
            }
        } finally {
            StrictMode.setVmPolicy(policy);
        }
    }

    private void dropPhoto() {
        if (photo != null && photo.length() == 0) {
            photo.delete();
        }
        photo = null;
    }

    private void finishWith(ArrayList<ImageItem> items) {
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private static ImageItem item(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.name = file.getName();
        item.size = file.length();
        item.addTime = file.lastModified();
        String type = extension(file.getName());
        item.mimeType = "image/" + (type.equals("jpg") ? "jpeg" : type);
        return item;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!child.getName().startsWith(".")) {
                    collect(child, out);
                }
            } else if (IMAGE_TYPES.contains(extension(child.getName()))) {
                out.add(child);
            }
        }
    }

    private static List<String> paths(List<File> files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** Decodes a local image file, subsampled by powers of two down to about maxWidth x maxHeight. */
    static Bitmap decode(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
