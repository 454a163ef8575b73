/*
 * Loads the picker's local photos with Glide: each path becomes a file URI, all forms are cached
 * on disk, and a failed load shows the default head image.
 */
package com.zalravik.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.zalravik.R;

import java.io.File;

/**
 * The picker's images, loaded from their files with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .error(R.drawable.ic_default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Empty, so a request to clear the memory cache does nothing here.
     */
    @Override
    public void clearMemoryCache() {
    }
}
