/*
 * Base fragment that runs subclass setup through abstract hooks, runs network posts in two display
 * styles, and tracks when the fragment becomes visible. onCreateView gets the root view from
 * initLayout and then calls initView, initData and initListener in that order. Clicks go to
 * processCilck by view id. allCurrentView and partCurrentView each build an AsyncTask that posts
 * the subclass's request bean through HttpUtils on a worker thread. On the UI thread that task
 * shows and hides either a full-screen loading layout from the host activity or a loading dialog,
 * then passes the result to the matching PostExecute hook. onViewCreated and setUserVisibleHint
 * share flags so that onFragmentFirstVisible fires once and onFragmentVisibleChange fires on each
 * change.
 */
package com.mirivex.app.xiaoyang.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.ConnectNetBean;
import com.mirivex.app.xiaoyang.bean.vobean.ProgressBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{

    /** Activity */
    protected Activity activity;
    /** 根布局 */
    protected View rootView;
    /** Fragment第一次可见 */
    private boolean isFirstVisible;
    /** Fragment可见属性 */
    private boolean isFragmentVisible;

    /** 布局加载框 */
    protected LinearLayout mLoadingLayout;
    /** 第一种联网方式 */
    protected AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean> mAsyncTaskAll;
    /** 第二种联网方式 */
    protected AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean> mAsyncTaskPart;

    public void BaseFragment(Activity activity){this.activity = activity;}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initLayout runs before activity is assigned from getActivity(), so the activity field
        // may still be null inside it; initView and later hooks can rely on it.
        rootView = initLayout(inflater, container);
        activity = getActivity();
        initView();
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onClick(View v) {processCilck(v.getId());}

    /** 初始化base loading */
    protected void initBaseLoading(){
        // The indicator is looked up in the host activity's view tree, not in rootView; if that
        // layout lacks the id, the field stays null.
        mLoadingLayout = (LinearLayout) activity.findViewById(R.id.fullscreen_loading_indicator);
    }

    /** 显示全局加载框 */
    protected void showLoadingView(){
        // A missing indicator is silently ignored here, so the request still runs without a
        // visible loading state.
        if (mLoadingLayout != null){
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /** dismiss全局加载框 */
    protected void dismissLoadingView(){
        if (mLoadingLayout != null){
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /** 联网方式1 (全局加载框)*/
    protected void allCurrentView() {
        //初始化基本loading
        initBaseLoading();
        // A fresh task is built on every call because an AsyncTask instance can be executed only
        // once.
        mAsyncTaskAll = new AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingView();
                // The subclass pre-hook runs on the UI thread after the loading layout is already
                // visible.
                allPreExecute();
            }

            @Override
            protected ConnectNetBean doInBackground(ReqParamsBean... params) {
                // A null request bean is rejected with a RuntimeException on the worker thread
                // before any post is made.
                if (allPrepareData() == null){throw new RuntimeException("访问网络对象数据不能是null");}
                return HttpUtils.post(allPrepareData());
            }

            @Override
            protected void onPostExecute(ConnectNetBean s) {
                super.onPostExecute(s);
                dismissLoadingView();
                // A null response skips both the toast and allPostExecute; the loading layout has
                // already been hidden at this point.
                if (s!=null){
                    // The server message is toasted whether isNetOK is true or false.
                    ToastUtils.showMToast(activity, s.getNetMsg());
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
                // A cancelled task only hides the loading layout; no post hook is called.
                dismissLoadingView();
            }
        };
        // Connectivity is checked only after the task is built; when offline the task never
        // executes, so no loading is shown and no hook runs, and the toast is the only feedback.
        if (isNetworkConnected()) {
            mAsyncTaskAll.execute();
        } else {
            ToastUtils.showMToast(activity, "当前没有网络");
        }
    }


    /** 联网方式2 (加载对话框)*/
    protected void partCurrentView() {
        //初始化基本loading
        initBaseLoading();
        // Same flow as allCurrentView, but it shows a LoadingDialogUtils dialog and uses the part*
        // hooks.
        mAsyncTaskPart = new AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                LoadingDialogUtils.showLoadingDialog(activity);
                partPreExecute();
            }

            @Override
            protected ConnectNetBean doInBackground(ReqParamsBean... params) {
                if (partPrepareData() == null){throw new RuntimeException("访问网络对象数据不能是null");}
                return HttpUtils.post(partPrepareData());
            }

            @Override
            protected void onPostExecute(ConnectNetBean s) {
                super.onPostExecute(s);
                LoadingDialogUtils.dismissLoadingDialog();
                if (s!=null){
                    ToastUtils.showMToast(activity, s.getNetMsg());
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
        if (isNetworkConnected()) {
            mAsyncTaskPart.execute();
        } else {
            ToastUtils.showMToast(activity, "当前没有网络");
        }
    }


    /** 判断网络连接是否正常 */
    public boolean isNetworkConnected() {
        // Uses the activity field, so it must not be called before onCreateView has assigned it.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            // No active network gives null and so false; otherwise the result is the network's
            // isAvailable flag.
            return info.isAvailable();
        }
        return false;
    }

    /** 初始化相关数据 */
    protected abstract void initData();
    /** 初始化相关布局 */
    protected abstract View initLayout(LayoutInflater inflater, ViewGroup container);
    /** 初始化相应view */
    protected abstract void initView();
    /** 初始化listener */
    protected abstract void initListener();
    /** 执行点击事件 */
    protected abstract void processCilck(int clickId);
    /** 第一种联网访问网络 预备网络数据*/
    protected abstract ReqParamsBean allPrepareData();
    protected abstract void allPostExecute(boolean isSuccess, String info, String data);
    /** all_model执行之前的方法 */
    protected void allPreExecute(){}
    protected void allProgressUpdate(ProgressBean... pb){}
    /** 第二种联网访问网络 预备网络数据*/
    protected abstract ReqParamsBean partPrepareData();
    protected abstract void partPostExecute(boolean isSuccess, String info, String data);
    /** part_model执行之前的方法 */
    protected void partPreExecute(){}
    protected void partProgressUpdate(ProgressBean... pb){}

    private ReqParamsBean setSSL() {
        return null;
    }

    /** Fragment当前状态是否可见 */
    protected void onFragmentVisibleChange(boolean isVisible) {}

    /** Fragment第一次可见时回调 */
    protected void onFragmentFirstVisible() {}

    /** 是否是Fragment第一次可见 */
    private boolean isFragmentFirstVisible;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are handled only when rootView is unset or already refers to this view.
        if (rootView == null || rootView == view) {
            rootView = view;
            if (getUserVisibleHint()) {
                // isFirstVisible is set true in onCreate, so a first-visible callback that was
                // missed in an early setUserVisibleHint is delivered here.
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFragmentFirstVisible = true;
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before onCreate, isFirstVisible still holds its default false, so
        // nothing fires here. For example, a true hint given before creation leaves the
        // first-visible call to onViewCreated.
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFragmentFirstVisible = true;
            isFirstVisible = false;
        }
        // Each true hint reports visible again, even when the fragment was already visible.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // A hidden change is reported only after a visible one, so repeated false hints do not
        // fire it again.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    /**
     * 初始化变量模式
     **/
    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flags are reset on destroy so that a later onCreate on the same instance delivers
        // the first-visible callback again.
        initVariable();
    }

    /**
     * 判断是否是第一次可见
     **/
    protected boolean isFragmentFirstVisible() {
        // This flag is never cleared by initVariable; once the fragment has been first visible, it
        // stays true for the life of the instance.
        return isFragmentFirstVisible;
    }
}
