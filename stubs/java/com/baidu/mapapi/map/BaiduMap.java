// Stand-in for the Baidu map SDK's map controller, for this app's build and tests. It only keeps
// the my-location flag; nothing is drawn.
package com.baidu.mapapi.map;

public class BaiduMap {
    private boolean myLocationEnabled;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
