// Stand-in for the Baidu map SDK's coordinate type, for this app's build and tests. Only a name;
// nothing converts coordinates.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
