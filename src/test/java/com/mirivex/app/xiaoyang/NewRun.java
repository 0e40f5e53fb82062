package com.mirivex.app.xiaoyang;

import android.os.AsyncTask;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Each test is a new run of the app in the one sandbox. Before a run sets up, the requests that
 * the screens of the run before left going (AsyncTasks) end, and the results that they posted to
 * those screens are dropped: the screens are gone, as when the app's process ends between runs.
 * The payment stand-ins answer unpaid again: only a test's own call makes them pay.
 * Robolectric calls it as each test sets up (META-INF/services).
 */
public class NewRun implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) return;
        CountDownLatch serial = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(serial::countDown);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 15000;
        try {
            while ((serial.getCount() > 0 || pool.getActiveCount() > 0) && System.currentTimeMillis() < end) Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
    }
}
