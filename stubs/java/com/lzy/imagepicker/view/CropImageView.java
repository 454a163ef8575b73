// Stand-in for the lzy ImagePicker's crop view, for this app's build and tests. Only the crop
// frame shape enum exists; the stand-in picker does not crop.
package com.lzy.imagepicker.view;

public final class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
