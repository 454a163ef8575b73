// Stand-in for the Baidu map SDK's MapView, for this app's build and tests. A plain, empty View
// that can be inflated from a layout; it draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The SDK's release of the map with its screen; nothing to release here. */
    public void onDestroy() {
    }

    public BaiduMap getMap() {
        return map;
    }
}
