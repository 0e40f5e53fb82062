/*
 * Records uncaught exceptions: init installs the singleton as the default handler and keeps the
 * previous one, and on a crash the stack trace goes to logcat and to a timestamped file in the
 * crash folder under the root folder before the previous handler runs.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常处理：把异常写入 getRootFolder()/crash/ 下的日志文件，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The guard stops a repeated init from saving this handler as its own predecessor, which
        // would make the chain call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        try {
            File folder = new File(PilotFileUtils.getRootFolder(), "crash");
            folder.mkdirs();
            PrintWriter writer = new PrintWriter(new FileWriter(new File(folder, "crash-" + System.currentTimeMillis() + ".log")));
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            // 写日志失败时只保留logcat输出
        }
        // Hands the exception on to whatever handler was installed before init; if there was none,
        // the method simply returns.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
