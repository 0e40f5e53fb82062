/*
 * Base activity that locks the screen to portrait, sets the status bar, and then calls initView,
 * initData and initListener from onCreate. Nothing here sets a content view, so the subclass's
 * layout must exist before the findViewById-based title, bottom bar and loading helpers are used.
 * It offers the same two network styles as the fragment base: allRequestNet uses a full-screen
 * loading layout that must be present, and partRequestNet uses a loading dialog. Navigation
 * helpers start or finish activities with optional slide animations. onResume and onPause report
 * to MobclickAgent and notify every handler in the static mListeners list.
 */
package com.mirivex.app.xiaoyang.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

import java.util.ArrayList;

/**
 * activity 基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener{

    /** status bar, 正常在顶部 */
    protected RelativeLayout baseActivityTitle;
    /** back bar , 在底部 */
    protected RelativeLayout baseActivityBottom;
    /** 标题文字 */
    protected TextView tvBaseTitle;
    /** 布局加载框 */
    protected LinearLayout mLoadingLayout;
    /**
     * Both task fields are replaced on each request call; each holds the most recently built task
     * for its style.
     */
    protected AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean> mAsyncTaskAll;
    protected AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean> mAsyncTaskPart;

    /**
     * The orientation lock and status-bar setup happen before the subclass hooks, so initView
     * already runs with the portrait, styled window.
     */
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁定为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SystemUtils.setStatusBar(getWindow(), this);
        initView();
        initData();
        initListener();
    }

    /** 设置activity的status bar是否为可见*/
    protected void setBaseActivityTitleVisible(boolean isVisible){
        // The title bar is looked up on every call and cached in the field, and
        // setBaseActivityTitleText depends on that field. A layout without base_activity_title
        // throws.
        baseActivityTitle = (RelativeLayout) findViewById(R.id.base_activity_title);
        if (baseActivityTitle == null){throw new RuntimeException("没有配置activity头布局");}
        if (isVisible){
            baseActivityTitle.setVisibility(View.VISIBLE);
        }else {
            baseActivityTitle.setVisibility(View.GONE);
        }
    }

    /** 设置activity的back bar是否为可见*/
    protected void setBaseActivityBottomVisible(boolean isVisible){
        baseActivityBottom = (RelativeLayout) findViewById(R.id.base_activity_bottom);
        if (baseActivityBottom == null){throw new RuntimeException("没有配置activity底布局");}
        if (isVisible){
            baseActivityBottom.setVisibility(View.VISIBLE);
        }else {
            baseActivityBottom.setVisibility(View.GONE);
        }
    }

    /** 初始化loading View */
    protected void initBaseLoading(){
        mLoadingLayout = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
    }

    /** 显示加载框 */
    protected void showLoadingView(){
        // Unlike the fragment base, a missing indicator throws, so allRequestNet needs
        // fullscreen_loading_indicator in the layout.
        if (mLoadingLayout == null){throw new RuntimeException("没有正确配置全局加载布局");}
        mLoadingLayout.setVisibility(View.VISIBLE);
    }
    /** dismiss加载框 */
    protected void dismissLoadingView(){
        if (mLoadingLayout == null){throw new RuntimeException("没有正确配置全局加载布局");}
        mLoadingLayout.setVisibility(View.GONE);
    }

    /** 设置activity标题文字 */
    protected void setBaseActivityTitleText(String title){
        // Precondition: setBaseActivityTitleVisible(true) must have run first, because it is the
        // only place baseActivityTitle gets assigned.
        if (!(baseActivityTitle!=null && baseActivityTitle.getVisibility()==View.VISIBLE)){
            throw new RuntimeException("标题栏没有设置为VIEW.VISIBLE模式");
        }
        // tv_base_title is searched in the whole window, not only inside the title bar.
        tvBaseTitle = (TextView) findViewById(R.id.tv_base_title);
        tvBaseTitle.setText(title);
    }

    /** 设置activity back bar listener */
    private ImageView imgBaseBack,imgBasePlay;
    /**
     * Precondition: setBaseActivityBottomVisible(true) must have run first. The back and play
     * buttons get the same listener, so passing this routes both to onClick and processCilck.
     */
    protected void setBaseActivityBottomOnClickListener(View.OnClickListener listener){
        if (!(baseActivityBottom!=null && baseActivityBottom.getVisibility()==View.VISIBLE)){
            throw new RuntimeException("底部标题栏没有加载，或者没有设置为VIEW.VISIBLE模式");
        }
        imgBaseBack = (ImageView) baseActivityBottom.findViewById(R.id.img_base_activity_bottom_back);
        imgBasePlay = (ImageView) baseActivityBottom.findViewById(R.id.img_base_activity_bottom_play);
        if (imgBaseBack == null){throw new RuntimeException("底部标题栏没有发现返回按钮");}
        if (imgBasePlay == null){throw new RuntimeException("底部标题栏没有发现播放按钮");}
        if (listener==null){throw new RuntimeException("底部标题栏监听器不能是null");}
        imgBaseBack.setOnClickListener(listener);
        imgBasePlay.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the activity with the reverse animation and still passes its id
        // to processCilck, which runs after finish() has been requested.
        if (v.getId() == R.id.img_base_activity_bottom_back){
            finishSubActivity(true);
        }
        processCilck(v.getId());
    }

    /** 联网方式1 (全局加载框)*/
    protected void allRequestNet() {
        //初始化基本loading
        initBaseLoading();
        mAsyncTaskAll = new AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingView();
                allPreExecute();
            }

            @Override
            protected ConnectNetBean doInBackground(ReqParamsBean... params) {
                // The request bean is built once on the worker thread, so allPrepareData must not
                // touch views.
                ReqParamsBean p = allPrepareData();
                if (p == null){throw new RuntimeException("访问网络对象数据不能是null");}
                return HttpUtils.post(p);
            }

            @Override
            protected void onPostExecute(ConnectNetBean s) {
                super.onPostExecute(s);
                // This throws if the indicator was missing, the same rule as in onPreExecute.
                dismissLoadingView();
                if (s!=null){
                    ToastUtils.showMToast(BaseFragmentActivity.this, s.getNetMsg());
                    allPostExecute(s.isNetOK(), s.getNetMsg(), s.getNetData());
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
                dismissLoadingView();
            }
        };
        // When offline, the task is never executed, so no loading is shown and no hooks run.
        if (isNetworkConnected()) {
            mAsyncTaskAll.execute();
        } else {
            ToastUtils.showMToast(BaseFragmentActivity.this, "当前没有网络");
        }
    }


    /** 联网方式2 (加载对话框)*/
    protected void partRequestNet() {
        //初始化基本loading
        initBaseLoading();
        mAsyncTaskPart = new AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog needs no layout id, so this style works in activities without the
                // full-screen indicator.
                LoadingDialogUtils.showLoadingDialog(BaseFragmentActivity.this);
                partPreExecute();
            }

            @Override
            protected ConnectNetBean doInBackground(ReqParamsBean... params) {
                // The request bean is built once on the worker thread; null throws before any
                // post.
                ReqParamsBean p = partPrepareData();
                if (p == null){throw new RuntimeException("访问网络对象数据不能是null");}
                return HttpUtils.post(p);
            }

            @Override
            protected void onPostExecute(ConnectNetBean s) {
                super.onPostExecute(s);
                LoadingDialogUtils.dismissLoadingDialog();
                if (s!=null){
                    ToastUtils.showMToast(BaseFragmentActivity.this, s.getNetMsg());
                    partPostExecute(s.isNetOK(), s.getNetMsg(), s.getNetData());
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
                LoadingDialogUtils.dismissLoadingDialog();
            }
        };
        // The same offline rule applies: only a toast, and no hooks run.
        if (isNetworkConnected()) {
            mAsyncTaskPart.execute();
        } else {
            ToastUtils.showMToast(BaseFragmentActivity.this, "当前没有网络");
        }
    }


    /** 判断网络连接是否正常 */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /** 初始化相关数据 */
    protected abstract void initData();
    /** 初始化相应view */
    protected abstract void initView();
    /** 初始化listener */
    protected abstract void initListener();
    /** 执行点击事件 */
    protected abstract void processCilck(int clickId);
    /** 联网访问网络 预备网络数据*/
    protected abstract ReqParamsBean allPrepareData();
    protected abstract void allPostExecute(boolean isSuccess, String info, String data);
    /** all_model执行之前的方法 */
    protected void allPreExecute(){}
    protected void allProgressUpdate(ProgressBean... pb){}

    /** 联网访问网络 预备网络数据*/
    protected abstract ReqParamsBean partPrepareData();
    protected abstract void partPostExecute(boolean isSuccess, String info, String data);
    /** part_model执行之前的方法 */
    protected void partPreExecute(){}
    protected void partProgressUpdate(ProgressBean... pb){}

    private ReqParamsBean setSSL() {
        return null;
    }

    /**
     * 跳转activity模式
     * @param targetClass   目标activity
     * @param bundle         数据
     * @param animti       是否需要转场动画
     * @param requestCode 请求码
     */
    protected void startBaseActivityForResult(Class<?> targetClass,
                                              boolean animti,
                                              int requestCode,
                                              Bundle bundle){
        // A null bundle adds no extras, and requestCode is passed unchanged to
        // startActivityForResult.
        Intent intent = new Intent(this, targetClass);
        if (bundle != null )intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        // The transition override is applied right after the start call, so the new screen enters
        // from the right.
        if (animti) {
            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }
    /**
     * 跳转activity模式
     * @param targetClass   目标activity
     * @param animti       是否需要转场动画
     * @param requestCode 请求码
     */
    protected void startBaseActivityForResult(Class<?> targetClass,
                                              boolean animti, int requestCode){
        startBaseActivityForResult(targetClass, animti, requestCode, null);
    }

    /**
     * 跳转activity不需要返回数据
     * 默认不需要数据
     * @param targetClass 目标activity
     */
    public void startBaseActivity(Class<?> targetClass, boolean animti){
        startBaseActivity(targetClass, animti, null);
    }

    /**
     * 跳转activity不需要返回数据
     * @param targetClass 目标activity
     * @param animti 是否需要转场动画
     */
    public void startBaseActivity(Class<?> targetClass, boolean animti, Bundle bundle){
        // This path has no request code, so no result returns to onActivityResult.
        Intent intent = new Intent(this, targetClass);
        if (bundle!=null)intent.putExtras(bundle);
        startActivity(intent);
        if (animti) {
            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }

    /**
     * The reverse pair of animations is used here, so a screen opened with animti true slides back
     * out the way it came.
     */
    protected void finishSubActivity(boolean animti){
        finish();
        if (animti){
            overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and finishes with animation, so the default back handling in super
        // never runs; other keys fall through.
        if (keyCode ==KeyEvent.KEYCODE_BACK ) {
            finishSubActivity(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 友盟统计 */
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired on every activity; this base
        // class does both.
        MobclickAgent.onResume(this);
        //通知已注册的监听
        if (mListeners.size()>0){
            // The list is static and shared by all activities, so each handler hears the resume of
            // every activity built on this base, not just one. Handlers stay until something
            // removes them from the list.
            for (BackPressHandler bph : mListeners){
                bph.activityOnResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause is reported to Umeng after super, then broadcast to the same shared handlers.
        MobclickAgent.onPause(this);
        //通知已注册的监听
        if (mListeners.size()>0){
            for (BackPressHandler bph : mListeners){
                bph.activityOnPause();
            }
        }
    }

    /** activity onPause/onResume 监听接口 */
    public static interface BackPressHandler{
        /**
         * Called from onPause of any activity built on this base while the handler is in
         * mListeners.
         */
        public void activityOnPause();
        /**
         * Called from onResume of any activity built on this base while the handler is in
         * mListeners.
         */
        public void activityOnResume();
    }
    /** 管理所有activity注册的监听, 一个类如果需要监听OnResume则implements BackPressHandler */
    public static ArrayList<BackPressHandler> mListeners = new ArrayList<>();
}
