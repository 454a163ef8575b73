/*
 * Callback reporting progress as a current value, a maximum and a percentage.
 */
package com.zalravik.download;

interface ProgressCallback {
    public void onProgressChanged(long currentValue, long maxValue, float percentage);
}
