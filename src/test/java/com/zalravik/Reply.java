package com.zalravik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalravik.model.BaseNetData;
import com.zalravik.network.ReqCallBack;

import java.util.function.BooleanSupplier;

/** A request's answer, awaited on the main looper as the app receives it. */
public class Reply<T extends BaseNetData> implements ReqCallBack<T> {
    public T data;
    public String failed;
    private boolean done;

    @Override
    public void onReqSuccess(String result, T data) {
        this.data = data;
        done = true;
    }

    @Override
    public void onReqFailed(String errorString) {
        failed = errorString;
        done = true;
    }

    public Reply<T> await() {
        idleUntil(() -> done);
        return this;
    }

    /** Runs the main looper until the condition holds, for 10 s at the most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
