/*
 * Sets up process-wide services at startup and gives static access to them: the application
 * instance and context, a database helper, the image loader and a list of tracked activities.
 * onCreate first installs the crash handler and the analytics scenario, then stores instance and
 * mContext. It then opens the database and ensures the user table, configures the image loader,
 * starts or stops push by login state, and initializes the streaming library. Static helpers that
 * use mContext, such as the broadcast, toast and version methods, need onCreate to have run first.
 * Activity tracking goes through pushActivity and removeActivity, and emptyActivity finishes every
 * tracked activity.
 */
package com.mirivex.app.xiaoyang.constants;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.ViewTarget;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.UserInfoBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.CrashHandler;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class MirivexApplication extends Application {

    /**
     * Assigned in onCreate and null before it.
     */
    public static MirivexApplication instance;
    private static DbUtils dbUtils;
    public static ImageLoader imageLoader;
    /**
     * Tracked activities in the order they were pushed.
     */
    private static List<Activity> mActivities = new LinkedList<Activity>();
    public static Context mContext;
    public static MirivexApplication getInstance() {
        return instance;
    }
    static {
        // Glide keeps its request under its own tag id, so that the app's setTag() (PicAdapter) and
        // Glide don't overwrite each other; once per process, before any load.
        ViewTarget.setTagId(R.id.glide_tag);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化 CrashHandler
        CrashHandler.getInstance().init(getApplicationContext());
        //统计应用启动数据
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // From here on getInstance and the mContext-based helpers work; before this line both
        // fields are null.
        instance = this;
        mContext=getApplicationContext();
        // 获取DbUtils实例
        DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
        // The database file is pilot.db at version 3, and DbUtils.create opens it with this
        // config.
        daoConfig.setDbName("pilot.db");
        //数据库版本
        daoConfig.setDbVersion(3);
        dbUtils = DbUtils.create(daoConfig);

        //初始化ImageLoader
        initImageLoader(getApplicationContext());

        try {
            // If the user table cannot be created, the failure is only printed and startup goes
            // on.
            dbUtils.createTableIfNotExist(UserInfoBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        //初始化极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Push stays active only for a logged-in user; otherwise it is stopped right after init.
        if(UserInfoDao.isLogin()){
            JPushInterface.resumePush(this);
        }else{
            JPushInterface.stopPush(this);
        }

        //七牛云 初始化直播系统
        StreamingEnv.init(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    public static DbUtils getDbUtils() {
        return dbUtils;
    }

    /**
     * 添加activity到栈
     */
    public static void pushActivity(Activity activity) {
        // A null activity throws RuntimeException instead of being stored.
        if ((activity == null) || !(activity instanceof Activity)) {
            throw new RuntimeException("添加activity到栈,activity不正确信息");
        }
        // Duplicates are not checked, so pushing the same activity twice stores it twice.
        mActivities.add(activity);
    }

    /**
     * 把activity移除栈
     */
    public static void removeActivity(Activity activity) {
        if ((activity == null) || !(activity instanceof Activity)) {
            throw new RuntimeException("把activity移除栈,activity不正确信息");
        }
        // Removing an activity that is not tracked, including a second removal of the same one,
        // throws RuntimeException.
        if (!mActivities.contains(activity))
            throw new RuntimeException("栈中没有当前activity");
        mActivities.remove(activity);
    }

    /**
     * 结束栈中所有activity
     */
    public static void emptyActivity() {
        if (mActivities == null || mActivities.size() == 0)
            return;
        // Finishes activities from the most recently pushed back to the first.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity at = mActivities.get(i);
            at.finish();
        }
        mActivities.remove(mActivities);
    }
    public static void initImageLoader(Context context) {
        // 默认sdcard缓存根目录
        String cachePathDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The cache directory is politmt under the external storage root.
        final File file = new File(cachePathDir + "/politmt");
        // This disk cache maps a URI to a file by appending the raw URI to the directory path,
        // with no separator. Its save methods return false without writing, and remove, clear and
        // close do nothing.
        DiskCache diskCache = new DiskCache() {
            @Override
            public File getDirectory() {
                return file;
            }
            @Override
            public File get(String imageUri) {
                return new File(file.getPath() + imageUri);
            }
            @Override
            public void clear() {
            }
            @Override
            public void close() {
            }
            @Override
            public boolean remove(String imageUri) {
                return false;
            }
            @Override
            public boolean save(String imageUri, Bitmap bitmap) throws IOException {
                return false;
            }
            @Override
            public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
                return false;
            }
        };
        // Decoded images in memory are capped at 480x800. Four loader threads run at NORM_PRIORITY
        // - 2, that is 3, and the memory cache holds 4 MiB (4194304 bytes). Newest tasks run first
        // (LIFO), and the downloader uses a 5000 ms connect timeout and a 30000 ms read timeout.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800)
                .threadPoolSize(4)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(4 * 1024 * 1024))
                .memoryCacheSize(4 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(diskCache)
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(configuration);
        // The configured singleton is also kept in the static imageLoader field.
        imageLoader = ImageLoader.getInstance();
    }
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheExtraOptions(1024, 1024, null)
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Needs mContext from onCreate; called earlier, it throws NullPointerException.
     */
    public static void sendLogoutBoradcast() {
        Intent intent = new Intent("com.mirivex.app.xiaoyang.LOGOUT");
        mContext.sendBroadcast(intent);
    }
    public static void showToast(String msg){
        ToastUtils.showMToast(mContext, msg);
    }
    /**
     * 获得当前版本名
     */
    public static String getCurrentVersion() {
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception ex) {
        }
        // Any failure in the lookup falls back to this fixed version string.
        return "1.7.5";
    }

    public static String getUserAgent() {
        // Example: version 1.7.5, model M, release 9 and a getDPI value of 480 give
        // "MusicSample/1.7.5(M;android 9;Scale/480.0)".
        return "MusicSample/" + getCurrentVersion() + "(" + Build.MODEL + ";android " + Build.VERSION.RELEASE + ";Scale/" + (double) ScreenUtils.getDPI(mContext) + ")";
    }
}
