/*
 * Shows a dialog listing hot users, fetched from the server as soon as the dialog is built, with
 * buttons to close, change the batch and follow all. Construction shows a loading dialog and
 * starts getHotUser, whose result refills dataList in place and either creates the list adapter or
 * notifies it. The three buttons forward to OnFansMusicanListener, which must be set before any of
 * them is tapped. Follow-all also marks each loaded entry as followed locally and refreshes the
 * list.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.FansmusicandialogAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;

import java.util.ArrayList;

public class FansMusican_fragmentdynamic_Dialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;//上下文
    private View dialog;
    private ImageView iv_dialogclose_fansmusican_dialog;
    private TextView tv_change_fansmusican_dialog;
    private ListView lv_fansmusican_dialog;
    private TextView tv_allfans_fansmusican_dialog;
    public OnFansMusicanListener onFansMusicanListener;
    private FansmusicandialogAdapter fansmusicandialogAdapter;
    /**
     * Holds the shown entries; one list instance is kept and refilled rather than replaced.
     */
    private ArrayList<RspHotUserNewBean.HotUserNewData> dataList = new ArrayList<>();

    public FansMusican_fragmentdynamic_Dialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
        initView();
    }

    public FansMusican_fragmentdynamic_Dialog(Context context) {
        this(context, R.style.playedhistory);
    }
    /**
     * 初始化视图控件
     */
    private void initView() {
        // Passing a new LinearLayout as parent means inflate attaches the layout to it and returns
        // that LinearLayout, which becomes the content view.
        dialog=LayoutInflater.from(mActivity).inflate(R.layout.dialog_fansmusicman_fragmentdynamic , new LinearLayout(mActivity));
        setContentView(dialog);
        iv_dialogclose_fansmusican_dialog = (ImageView) dialog.findViewById(R.id.iv_dialogclose_fansmusican_dialog);
        tv_change_fansmusican_dialog = (TextView) dialog.findViewById(R.id.tv_change_fansmusican_dialog);
        lv_fansmusican_dialog = (ListView) dialog.findViewById(R.id.lv_fansmusican_dialog);
        tv_allfans_fansmusican_dialog = (TextView) dialog.findViewById(R.id.tv_allfans_fansmusican_dialog);
        // Returning true consumes every touch, so the list neither scrolls nor reports item taps.
        lv_fansmusican_dialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Shown before the request; postExecute dismisses it whatever the outcome.
        LoadingDialogUtils.showLoadingDialog(mActivity, "正在加载\n请稍等...");
        getHotUser();
        initListener();
    }

    private void initListener() {
        iv_dialogclose_fansmusican_dialog.setOnClickListener(this);
        tv_change_fansmusican_dialog.setOnClickListener(this);
        tv_allfans_fansmusican_dialog.setOnClickListener(this);
    }


    /**
     * 联网请求热门用户
     */
    public void getHotUser() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqHotUserDynamic(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String json) {
                // Closed first, so the loading dialog also goes away on failure and on error
                // codes; in those cases the list is left as it was and no message appears.
                LoadingDialogUtils.dismissLoadingDialog();
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspHotUser(json);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            RspHotUserNewBean rspHotUserNewBean = (RspHotUserNewBean) rspParamsBean.getData();
                            // A null data list keeps the previous entries instead of clearing
                            // them.
                            if (rspHotUserNewBean.getData() != null){
                                dataList.clear();
                                dataList.addAll(rspHotUserNewBean.getData());
                            }

                            // The first successful response creates the adapter over dataList;
                            // later ones only notify it.
                            if (fansmusicandialogAdapter == null) {
                                fansmusicandialogAdapter = new FansmusicandialogAdapter(dataList, mActivity);
                                lv_fansmusican_dialog.setAdapter(fansmusicandialogAdapter);
                            } else {
                                fansmusicandialogAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_dialogclose_fansmusican_dialog://关闭对话框
                // Closing is left to the listener; this dialog does not dismiss itself here.
                onFansMusicanListener.onCloseDialog() ;
                break;
            case R.id.tv_change_fansmusican_dialog://换一批
                onFansMusicanListener.onChangeOtherMusican();
                break;
            case R.id.tv_allfans_fansmusican_dialog://关注全部
                // The listener is called first, and the local state below changes whatever the
                // listener does.
                onFansMusicanListener.onFansAllMusican();
                //改变是否关注状态
                for (int i = 0; i < dataList.size(); i++){
                    RspHotUserNewBean.HotUserNewData hotUserNewData = dataList.get(i);
                    if (hotUserNewData != null){
                        if (!hotUserNewData.isLike()){//如果没有关注
                            hotUserNewData.setIsLike(true);
                        }

                    }
                }
                // If no response has arrived yet, the adapter is created here over the possibly
                // empty list; otherwise it is only refreshed.
                if (fansmusicandialogAdapter == null) {
                    if (dataList != null && mActivity != null) {
                        fansmusicandialogAdapter = new FansmusicandialogAdapter(dataList , mActivity) ;
                        lv_fansmusican_dialog.setAdapter(fansmusicandialogAdapter);
                    }
                } else {
                    if (fansmusicandialogAdapter != null) {
                        fansmusicandialogAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }

    /**
     * 设置换一批、关闭、关注全部的监听
     * @param onFansMusicanListener
     */
    public void setOnFansMusicanListener(OnFansMusicanListener onFansMusicanListener) {
        this.onFansMusicanListener = onFansMusicanListener;
    }
    public interface OnFansMusicanListener{
        /**
         * 换一批
         */
        void onChangeOtherMusican () ;

        /**
         * 关闭对话框
         */
        void onCloseDialog () ;

        /**
         * 关注全部
         */
        void onFansAllMusican();

    }

    /**
     * 重写对话框的返回键监听
     */
    @Override
    public void onBackPressed() {
        // The activity window is set to keep the keyboard hidden and the dialog's own window to
        // pan, before dismissing.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // dismiss is used instead of the default cancel, so cancel listeners are not notified.
        dismiss();
        // Closing by back reloads the screen's list as the close button does.
        onFansMusicanListener.onCloseDialog();
    }
}
