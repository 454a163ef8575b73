// Stand-in for the Tencent MTA tracking SDK's debug mode, for this app's build and tests.
package com.tencent.mta.track;

public enum DebugMode {
    DEBUG_OFF
}
