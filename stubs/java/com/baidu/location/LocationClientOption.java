// Stand-in for the Baidu location SDK's options, for this app's build and tests. LocationClient
// reads openGps (use the GPS provider) and scanSpan (report interval in ms; 0 or less reports
// once). The coordinate type is kept but not applied.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
