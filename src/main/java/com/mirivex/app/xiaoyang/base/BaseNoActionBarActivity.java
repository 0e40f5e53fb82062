/*
 * Base activity for screens without an action bar. onCreate fixes portrait orientation and styles
 * the status bar, then calls the subclass hooks initView, initData and initListener in that order.
 * The optional title bar, bottom bar and full-screen loading layout are found by fixed ids, and
 * the methods throw if a view is missing or not yet made visible. allRequestNet (full-screen
 * loading layout) and partRequestNet (loading dialog) run a background post built from a
 * subclass-supplied params bean, then pass the result to overridable callbacks on the UI thread.
 * The navigation helpers pair starting and finishing with mirrored slide animations, and onDestroy
 * cancels both request tasks.
 */
package com.mirivex.app.xiaoyang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.ConnectNetBean;
import com.mirivex.app.xiaoyang.bean.vobean.ProgressBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 基本activity
 * 所有非自定义标题的activity
 */
public abstract class BaseNoActionBarActivity extends Activity implements View.OnClickListener {

    /**
     * 标题栏 标题显示文字
     */
    protected TextView tvBaseTitle;
    /**
     * Activity头布局
     */
    protected RelativeLayout baseActivityTitle;
    /**
     * Activity底布局
     */
    protected RelativeLayout baseActivityBottom;
    /**
     * 全局加载页面
     */
    protected LinearLayout mLoadingLayout;
    /**
     * 底部控件 返回，播放
     */
    private ImageView imgBaseBack, imgBasePlay;
    /**
     * 所有网络访问 加载异步对象
     */
    protected AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean> mAsyncTaskAll;
    /**
     * 部分网络访问 加载异步对象
     */
    protected AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean> mAsyncTaskPart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // 不自动旋转
        SystemUtils.setStatusBar(getWindow());
        // The hooks run in this fixed order, so initData and initListener can use the views that
        // initView looked up.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 初始化数据访问
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();

    /**
     * 设置activity 标题栏的显示与隐藏
     */
    protected void setBaseActivityTitleVisible(boolean isShow) {
        // The view is looked up again on every call and stored in the field.
        // setBaseActivityTitleText reads that field, so this must be called with true before any
        // title text is set.
        baseActivityTitle = (RelativeLayout) findViewById(R.id.base_activity_title);
        if (baseActivityTitle == null) {
            // Throws when the current layout has no base_activity_title, so a layout without a
            // title bar must not call this method.
            throw new RuntimeException("没有配置activity头布局");
        } else {
            if (isShow) {
                baseActivityTitle.setVisibility(View.VISIBLE);
            } else {
                baseActivityTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置activity底部栏的显示隐藏
     */
    protected void setBaseActivityBottomVisible(boolean isShow) {
        // The view is stored in the field that setBaseActivityBottomOnClickListener checks, so
        // this must be called with true before that method is used.
        baseActivityBottom = (RelativeLayout) findViewById(R.id.base_activity_bottom);
        if (baseActivityBottom == null) {
            throw new RuntimeException("没有配置activity底布局");
        } else {
            if (isShow) {
                baseActivityBottom.setVisibility(View.VISIBLE);
            } else {
                baseActivityBottom.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 处理点击事件,底部按钮创建完成的事件，在点击事件触发时才调用
     */
    protected abstract void processCilck(int id);

    /**
     * 初始化全局加载页面
     */
    protected void initBaseLoading() {
        // mLoadingLayout stays null if the layout lacks this id, and showLoadingView and
        // dismissLoadingView then throw.
        mLoadingLayout = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
    }

    /**
     * 展示加载页面
     */
    protected void showLoadingView() {
        // Null here means initBaseLoading was never called or the id is missing from the layout.
        if (mLoadingLayout == null) {
            throw new RuntimeException("没有正确配置全局加载布局");
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 销毁图层
     */
    protected void dismissLoadingView() {
        if (mLoadingLayout == null) {
            throw new RuntimeException("没有正确配置全局加载布局");
        }
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 设置activity 标题栏中的文字内容
     */
    protected void setBaseActivityTitleText(String titleStr) {
        // 判断baseActivityTitle是否设置成功
        if (baseActivityTitle == null || baseActivityTitle.getVisibility() != View.VISIBLE) {
            // Rejects both a title bar that was never looked up and one that is hidden or gone, so
            // setBaseActivityTitleVisible(true) must run first.
            throw new RuntimeException("标题栏没有设置为VIEW.VISIBLE模式");
        } else {
            // The text view is searched for in the whole window, not only inside
            // baseActivityTitle, and the result is used without a null check.
            tvBaseTitle = (TextView) findViewById(R.id.tv_base_title);
            tvBaseTitle.setText(titleStr);
        }
    }

    /**
     * 设置底部标题栏监听器
     */
    protected void setBaseActivityBottomOnClickListener(View.OnClickListener l) {
        if (baseActivityBottom == null || baseActivityBottom.getVisibility() != View.VISIBLE) {
            // Rejects a bottom bar that was never looked up, so setBaseActivityBottomVisible(true)
            // must run first.
            throw new RuntimeException("底部标题栏没有加载，或者没有设置为VIEW.VISIBLE模式");
        } else {
            // Both buttons are searched for only inside the bottom bar.
            imgBaseBack = (ImageView) baseActivityBottom.findViewById(R.id.img_base_activity_bottom_back);
            imgBasePlay = (ImageView) baseActivityBottom.findViewById(R.id.img_base_activity_bottom_play);
            if (imgBaseBack == null) {
                throw new RuntimeException("底部标题栏没有发现返回按钮");
            }
            if (imgBasePlay == null) {
                throw new RuntimeException("底部标题栏没有发现播放按钮");
            }
            if (l == null) {
                throw new RuntimeException("底部标题栏监听器不能是null");
            }
            // Both buttons share one listener. Passing this activity sends their clicks to onClick
            // below, which handles the back button itself.
            imgBaseBack.setOnClickListener(l);
            imgBasePlay.setOnClickListener(l);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the activity with the slide-out animation. processCilck still
        // runs afterwards with the same id, so subclasses also see back clicks.
        if (v.getId() == R.id.img_base_activity_bottom_back) {
            finishSubActivity(true);
        }
        processCilck(v.getId());
    }


    /**
     * 使用网络，所有的网络数据请求
     * 使用在预处理中，回调方法allPrepareData()中返回的ReqParamsBean对象，传入的网络参数
     * 请注意使用allPostExecute(boolean isOK, String msg, String data)方法中的参数处理加载数据后的请求
     */
    protected void allRequestNet() {
        // The loading layout is looked up on every call so that showLoadingView in onPreExecute
        // can find it. If the layout lacks the view, onPreExecute throws.
        initBaseLoading();
        // Each call builds a new task and overwrites the field, so onDestroy cancels only the most
        // recent task.
        mAsyncTaskAll = new AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingView();
                allPreExecute();
            }

            @Override
            protected ConnectNetBean doInBackground(ReqParamsBean... params) {
                // Request parameters come from allPrepareData, not from execute arguments, because
                // execute is called with none. This override runs off the UI thread, and the
                // default null return raises this exception.
                ReqParamsBean bean = allPrepareData();
                if (bean == null) {
                    throw new RuntimeException("访问网络对象数据不能是null");
                }
                return HttpUtils.post(bean);
            }

            @Override
            protected void onPostExecute(ConnectNetBean result) {
                super.onPostExecute(result);
                dismissLoadingView();
                // A null result only hides the loading view. Neither the toast nor allPostExecute
                // runs.
                if (result != null) {
                    // The server message is shown as a toast before the subclass callback, whether
                    // isNetOK is true or false.
                    ToastUtils.showMToast(BaseNoActionBarActivity.this, result.getNetMsg());
                    allPostExecute(result.isNetOK(), result.getNetMsg(), result.getNetData());
                }
            }

            @Override
            protected void onProgressUpdate(ProgressBean... values) {
                super.onProgressUpdate(values);
                allProgressUpdate(values);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // Cancellation, such as from onDestroy, hides both the full-screen layout and the
                // loading dialog, because onPostExecute does not run for a cancelled task.
                dismissLoadingView();
                LoadingDialogUtils.dismissLoadingDialog();
            }
        };
        // Connectivity is checked only after the task is built. When offline, the task is never
        // executed, no loading view appears and only the toast is shown.
        if (isNetworkConnected()) {
            mAsyncTaskAll.execute();
        } else {
            ToastUtils.showMToast(this, "当前没有网络");
        }
    }

    /**
     * 子类可实现的方法， 所有网络访问事前异步
     * 使用子线程发起网络时
     * 在onPreExecute() 方法中异步回调前调用
     */
    protected void allPreExecute() {

    }

    /**
     * 所有网络数据请求
     * 配置访问网络数据请求参数
     * 如果为null报异常
     */
    protected ReqParamsBean allPrepareData() {
        // The default returns null, so any subclass that calls allRequestNet must override this
        // method.
        return null;
    }

    /**
     * 所有网络
     * 在网络访问过程中，异步线程的刷新操作
     * 操作方法在 onProgressUpdate(Progress... values) 方法中异步回调时
     */
    protected void allProgressUpdate(ProgressBean... progress) {

    }

    /**
     * 所有网络
     * 网络访问后的处理
     * isOK 请求码是否正确
     * msg 显示信息
     * data 返回数据
     */
    protected void allPostExecute(boolean isOK, String msg, String data) {

    }


    /**
     * Same flow as allRequestNet, but it shows the modal loading dialog instead of the full-screen
     * layout, so it needs no initBaseLoading or loading layout.
     */
    protected void partRequestNet() {
        mAsyncTaskPart = new AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                LoadingDialogUtils.showLoadingDialog(BaseNoActionBarActivity.this);
                partPreExecute();
            }

            @Override
            protected ConnectNetBean doInBackground(ReqParamsBean... params) {
                // As in allRequestNet, partPrepareData runs on the background thread and must
                // return a non-null bean.
                ReqParamsBean bean = partPrepareData();
                if (bean == null) {
                    throw new RuntimeException("访问网络对象数据不能是null");
                }
                return HttpUtils.post(bean);
            }

            @Override
            protected void onPostExecute(ConnectNetBean result) {
                super.onPostExecute(result);
                LoadingDialogUtils.dismissLoadingDialog();
                if (result != null) {
                    ToastUtils.showMToast(BaseNoActionBarActivity.this, result.getNetMsg());
                    partPostExecute(result.isNetOK(), result.getNetMsg(), result.getNetData());
                }
            }

            @Override
            protected void onProgressUpdate(ProgressBean... values) {
                super.onProgressUpdate(values);
                partProgressUpdate(values);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // Only the dialog is dismissed here, because this path never shows the full-screen
                // layout.
                LoadingDialogUtils.dismissLoadingDialog();
            }
        };
        if (isNetworkConnected()) {
            mAsyncTaskPart.execute();
        } else {
            ToastUtils.showMToast(this, "当前没有网络");
        }
    }

    /**
     * 子类可实现的方法
     * 部分网络访问前
     */
    protected void partPreExecute() {

    }

    /**
     * 部分网络数据请求
     * 配置访问网络数据请求参数
     * 如果为null报异常
     */
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    /**
     * 部分网络
     * 在网络访问过程中，异步线程的刷新操作
     * 操作方法在 onProgressUpdate(Progress... values) 方法中异步回调时
     */
    protected void partProgressUpdate(ProgressBean... progress) {

    }

    /**
     * 部分网络
     * 网络访问后的处理
     * isOK 请求码是否正确
     * msg 显示信息
     * data 返回数据
     */
    protected void partPostExecute(boolean isOK, String msg, String data) {

    }


    private ReqParamsBean setSSL() {
        return null;
    }


    /**
     * 判断网络是否可连接
     *
     * @return true可连接
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as not connected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isAvailable();
        } else {
            return false;
        }
    }

    /**
     * 启动activity
     */
    protected void startBaseActivity(Class<?> cls, boolean isNeedAnim) {
        // Delegates with a null bundle, so the intent carries no extras.
        startBaseActivity(cls, isNeedAnim, null);
    }

    /**
     * 启动activity，传递参数
     */
    protected void startBaseActivity(Class<?> cls, boolean isNeedAnim, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isNeedAnim) {
            // overridePendingTransition is called right after startActivity so the slide animation
            // applies to this transition.
            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }

    /**
     * 启动一个Activity
     */
    protected void startBaseActivity(boolean isNeedAnim, Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
        if (isNeedAnim) {
            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }

    /**
     * fianish一个activity
     */
    protected void finishSubActivity(boolean isNeedAnim) {
        // The animation pair here (enter from left, leave to right) mirrors the one used when
        // starting, so returning slides the opposite way.
        finish();
        if (isNeedAnim) {
            overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
        }
    }

    /**
     * 启动 带返回值的activity  传递参数
     */
    protected void startBaseActivityForResult(Class<?> cls, boolean isNeedAnim, int resultCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The int named resultCode is passed as the request code that onActivityResult will
        // receive.
        startActivityForResult(intent, resultCode);
        if (isNeedAnim) {
            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }

    /**
     * 启动一个需要返回值的Activity
     */
    protected void startBaseActivityForResult(boolean isNeedAnim, int resultCode, Intent intent) {
        if (intent != null) {
            startActivityForResult(intent, resultCode);
        }
        if (isNeedAnim) {
            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }

    /**
     * 启动activity ,需要返回值， 无子传递参数
     */
    protected void startBaseActivityForResult(Class<?> cls, boolean isNeedAnim, int resultCode) {
        // Delegates with a null bundle, so no extras are added.
        startBaseActivityForResult(cls, isNeedAnim, resultCode, null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key by returning true stops the default handling from also finishing
        // the activity without the animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 关闭activity
            finishSubActivity(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking requires onResume and onPause to be called as a pair on every
        // activity. Both are done here, so subclasses need not repeat them.
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the background thread. onCancelled then runs instead of
        // onPostExecute, so subclass callbacks are not reached after the activity is destroyed.
        if (mAsyncTaskAll != null) {
            mAsyncTaskAll.cancel(true);
        }
        if (mAsyncTaskPart != null) {
            mAsyncTaskPart.cancel(true);
        }
        super.onDestroy();
    }
}
