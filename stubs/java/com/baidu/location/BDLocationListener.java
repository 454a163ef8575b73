// Stand-in for the Baidu location SDK's listener, for this app's build and tests. LocationClient
// calls it on the main thread with each fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
