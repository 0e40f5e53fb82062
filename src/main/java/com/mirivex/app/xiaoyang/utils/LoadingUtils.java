/*
 * Runs one network request off the UI thread and hands the result back to an OnLoading callback.
 * loading sends the request through HttpUtils.post and loadingV2 through CreateNetWorking.post;
 * otherwise the two are the same. The callback's preExecute runs first on the UI thread, then
 * prepareData builds the request on the background thread, and postExecute receives the result on
 * the UI thread. Before the result is delivered, a reply whose JSON code is -100 clears the stored
 * user info and saved works and broadcasts a logout.
 */
package com.mirivex.app.xiaoyang.utils;

import android.os.AsyncTask;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ConnectNetBean;
import com.mirivex.app.xiaoyang.bean.vobean.ProgressBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.pilotdao.MySelfWorksDBDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;

import org.json.JSONObject;

/**
 * 没有网络请求等待的Dialog
 * 在onPostExecute方法一开始判断是不是在其他设备登录，如果是的话就要清空用户信息和提示用户重新登录
 */
public class LoadingUtils {
    public static void loading(final OnLoading mOnLoading){
        // execute() is called with no arguments, so params is empty and the request comes only
        // from prepareData.
        new AsyncTask<ReqParamsBean,ProgressBean,ConnectNetBean>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mOnLoading.preExecute();
            }

            @Override
            protected ConnectNetBean doInBackground(ReqParamsBean... params) {
                // prepareData runs on the background thread, not the UI thread.
                ReqParamsBean bean = mOnLoading.prepareData();
                if(bean == null){
                    // A null request throws here on the worker thread instead of reaching
                    // postExecute.
                    throw new RuntimeException(MirivexApplication.getInstance().getResources().getString(R.string.request_data_is_null));
                }
                return HttpUtils.post(bean);
            }

            @Override
            protected void onPostExecute(ConnectNetBean connectNetBean) {
                super.onPostExecute(connectNetBean);
                // A null result means postExecute is never called.
                if(null != connectNetBean){
                    String netData = connectNetBean.getNetData();
                    //此时不用重新连接了，而是重新登录
                    try {
                        JSONObject json = new JSONObject(netData);
                        // The contains check is only a textual pre-filter. If "code" appears but
                        // is not a top-level numeric key, getInt throws and the catch skips the
                        // logout. Null or non-JSON netData fails in the constructor and is skipped
                        // the same way.
                        if(netData.contains("code")&&json.getInt("code")==-100){
                            MirivexApplication.showToast(MirivexApplication.getInstance().getResources().getString(R.string.other_device_login));
                            UserInfoDao.removeUserInfoBean();
                            MySelfWorksDBDao.deleteAllMySelfWorks();
                            // The logout broadcast is sent only after the stored user and works
                            // have been deleted.
                            MirivexApplication.sendLogoutBoradcast();
                        }
                    }catch (Exception e){
                        //返回数据不是JSON时忽略
                    }
                    // postExecute still runs after a forced logout, with the unchanged result, so
                    // the caller also sees -100 replies.
                    mOnLoading.postExecute(connectNetBean.isNetOK(), connectNetBean.getNetMsg(), connectNetBean.getNetData());
                }
            }

            @Override
            protected void onProgressUpdate(ProgressBean... values) {
                super.onProgressUpdate(values);
                // Passes published progress straight to the callback on the UI thread.
                mOnLoading.progressUpdate(values);
            }
        }.execute();
    }


    /**
     * 使用CreateNetWorking发起请求
     *
     * @param mOnLoading
     */
    public static void loadingV2(final OnLoading mOnLoading) {
        new AsyncTask<ReqParamsBean, ProgressBean, ConnectNetBean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mOnLoading.preExecute();
            }

            @Override
            protected ConnectNetBean doInBackground(ReqParamsBean... params) {
                ReqParamsBean bean = mOnLoading.prepareData();
                if (bean == null) {
                    throw new RuntimeException(MirivexApplication
                            .getInstance()
                            .getResources()
                            .getString(R.string.request_data_is_null));
                }
                // Only this call differs from loading; the handling of the result below is the
                // same.
                return CreateNetWorking.post(bean);
            }

            @Override
            protected void onPostExecute(ConnectNetBean connectNetBean) {
                super.onPostExecute(connectNetBean);
                if (null != connectNetBean) {
                    String netData = connectNetBean.getNetData();
                    //此时不用重新连接了，而是重新登录
                    try {
                        JSONObject json = new JSONObject(netData);
                        if (netData.contains("code") && json.getInt("code") == -100) {
                            MirivexApplication.showToast(MirivexApplication
                                    .getInstance().getResources()
                                    .getString(R.string.other_device_login));
                            UserInfoDao.removeUserInfoBean();
                            MySelfWorksDBDao.deleteAllMySelfWorks();
                            MirivexApplication.sendLogoutBoradcast();
                        }
                    } catch (Exception e) {
                        //返回数据不是JSON时忽略
                    }
                    mOnLoading.postExecute(connectNetBean.isNetOK(), connectNetBean.getNetMsg(), connectNetBean.getNetData());
                }
            }

            @Override
            protected void onProgressUpdate(ProgressBean... values) {
                super.onProgressUpdate(values);
                mOnLoading.progressUpdate(values);
            }
        }.execute();
    }
}
