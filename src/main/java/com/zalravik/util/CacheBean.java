/*
 * Holds one cached value and the millisecond time it was stored; isValid accepts it while its age
 * is at most the limit, e.g. stored at 1,000, now 1,500, limit 500 gives true.
 */
package com.zalravik.util;

public class CacheBean {

    private Object cacheData;



    private long cacheTime;



    public <T> T getCacheData() {
        return (T) cacheData;
    }



    public void setCacheData(Object cacheData) {
        this.cacheData = cacheData;
    }



    public long getCacheTime() {
        return cacheTime;
    }



    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isValid(long cacheTimeMillis) {
        return System.currentTimeMillis() - getCacheTime() <= cacheTimeMillis;
    }


}
