package com.zalravik.download;

/**
 * A download's progress, delivered on the main thread.
 */
public abstract class ProgressUIListener implements ProgressCallback {

    /**
     * @param percent 0 to 1
     * @param speed bytes per millisecond
     */
    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public void onUIProgressFinish() {
    }

    private long startTime;

    @Override
    public void onProgressChanged(long currentValue, long maxValue, float percentage) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        long spent = Math.max(1, System.currentTimeMillis() - startTime);
        onUIProgressChanged(currentValue, maxValue, percentage, currentValue / (float) spent);
    }
}
