// Stand-in for the lzy ImagePicker's image loader contract, for this app's build and tests. The
// app supplies the implementation (imageloader.GlideImageLoader); the picker's grid uses it for
// thumbnails when one is set.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
