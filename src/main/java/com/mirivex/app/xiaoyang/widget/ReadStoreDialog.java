/*
 * Builds a dialog that cannot be cancelled, shows the store agreement page in a WebView and, when
 * its button is tapped, closes and reports to the server that the agreement was read.
 * Builder.create sets up the window, inflates the layout, wires the WebView and button in
 * initData, and attaches the layout. create must run before any tap, because onClick dismisses the
 * dialog that create stored. The report goes through LoadingUtils, and a reply with code 0 records
 * the read state locally through UserInfoDao.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreUserGetInfoBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.JavaScriptListener;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class ReadStoreDialog extends Dialog {
    public ReadStoreDialog(Context context) {
        super(context);
    }

    public ReadStoreDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Holds the activity, the views and the dialog built by create; one Builder backs one dialog.
     */
    public static class Builder implements View.OnClickListener {
        private Activity activity;
        private WebView mWebview;
        private Button mBtniknow;
        private ReadStoreDialog dialog;
        private View layout;
        private boolean isCertification = false;
        RspStoreUserGetInfoBean UseStoreInfo = new RspStoreUserGetInfoBean();

        public Builder(Activity context) {
            this.activity = context;
        }

        public ReadStoreDialog create() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new ReadStoreDialog(activity, R.style.LoginJoinBG);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.MyDialogAnimation;
            // Dims whatever is behind the dialog by 0.8; the FLAG_DIM_BEHIND added below turns the
            // dimming on.
            lp.dimAmount = 0.8f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Neither back nor outside taps close the dialog, so the button is its only close path
            // here.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            layout = inflater.inflate(R.layout.dialog_readstore_protocol, null);
            initData();
            // Width is 300 times the ScreenUtils.getDPI factor plus 0.5, cast to int, so a factor
            // of 3.0 gives 900 px; height matches the parent. initData has already run, so the
            // views are wired when attached.
            dialog.addContentView(layout, new ViewGroup.LayoutParams((int) (ScreenUtils.getDPI(activity) * 300 + 0.5), ViewGroup.LayoutParams.MATCH_PARENT));
            return dialog;
        }

        /**
         * 初始化设置等数据
         */
        private void initData() {
            mBtniknow = (Button) layout.findViewById(R.id.btn_iknow);
            mWebview = (WebView) layout.findViewById(R.id.webview);
            mWebview.getSettings().setDefaultTextEncodingName("utf-8");
            // JavaScript is on, and a JavaScriptListener bound to the activity is exposed to the
            // page under the name "demo". LOAD_NO_CACHE makes every open fetch the page again.
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 0 is a fully transparent color, so the dialog background shows through the page.
            mWebview.setBackgroundColor(0); // 设置背景色
            mWebview.addJavascriptInterface(new JavaScriptListener(activity), "demo");
            // With an empty URL nothing loads and no WebViewClient is set.
            if (!TextUtils.isEmpty(com.mirivex.app.xiaoyang.constants.URLConstants.URL_H5_CONTRACT_STOREINTRO)) {
                mWebview.loadUrl(URLConstants.URL_H5_CONTRACT_STOREINTRO);
                WebViewClient mWebviewclient = new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any SSL certificate error cancels the load, so the page stays unloaded.
                        handler.cancel();
                    }
                };
                mWebview.setWebViewClient(mWebviewclient);
            }
            mBtniknow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_iknow:
                    // Dismissing first means the dialog closes whether or not the report succeeds.
                    dialog.dismiss();
                    getReadStoreIntroState();
                    break;
            }
        }

        /**
         * 上报已阅读小店协议
         */
        private void getReadStoreIntroState() {
            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {
                    // The request is built from the current session id.
                    return ReqStoreDao.reqStoreReadIntro(UserInfoDao.getUserInfoSid());
                }

                @Override
                public void postExecute(boolean flag, String info, String dataJson) {
                    // The local read state is set only when the call succeeded and the parsed body
                    // has code 0; a null parse or any other code leaves it unchanged.
                    if (flag) {
                        RspParamsBean rspParamsBean = RspStoreDao.rspStoreReadIntro(dataJson);
                        if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                            UserInfoDao.setStoreRead();
                        }
                    }
                }
            });

        }
    }
}
