/*
 * Shows a dialog anchored to the bottom of the screen and sized from screen dimensions. It lists
 * works in a ListView through CollectWorkAdapter and adds a close entry and a v_collectionview
 * area. The constructor validates the context and keeps the caller's list, builds and sizes the
 * window, then initData binds the adapter and item clicks. Item taps pass their position to
 * onClicItemOfListView, the close entry calls onClickConfirmButton, the area calls onClickTopView
 * and back calls onClickBackButton. The listener must be set before any of these, since every path
 * calls it directly.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.CollectWorkAdapter;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 收藏列表的对话框
 */
public class CollectionListDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private CollectWorkAdapter adapter;
    /**
     * Never null after construction: a null argument leaves an empty list in place. A non-null
     * argument is stored as the same object the caller passed, not a copy.
     */
    private ArrayList<WorksDto> mWorkList;
    private OnClickAlertDialogListener onClickAlertDialogListener;

    private  ListView lv_collectlist;
    private TextView tv_collectlist_close;
    private View v_collectionview;

    public CollectionListDialog(Context context) {
        this(context, 0);
    }

    public CollectionListDialog(Context context, int style) {
        this(context, null, style);
    }

    /**
     * Context must be non-null and an Activity, or a RuntimeException is thrown. initView has to
     * run before initData, because initData uses lv_collectlist, which initView assigns.
     */
    public CollectionListDialog(Context context, ArrayList<WorksDto> workList, int style) {
        super(context, style);
        if(context == null){
            throw new RuntimeException("传给CollectionListDialog的上下文为空");
        }else if(!(context instanceof Activity)){
            throw new RuntimeException("传给CollectionListDialog的上下文格式不正确");
        }
        mContext = (Activity) context;
        mWorkList = new ArrayList<WorksDto>();
        if(workList != null){
            mWorkList = workList;
        }

        initView();
        initData();
    }

    private void initView() {
        // Inflating into a new LinearLayout returns that LinearLayout as rootView, with the layout
        // attached inside it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_collectionview, new LinearLayout(mContext));
        this.setContentView(rootView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(mContext);
        params.height = ScreenUtils.getScreenHeight(mContext);
        // Unlike the other dialogs, gravity here is only BOTTOM, with no horizontal centring flag.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.userinfo_pw_anim;
        window.setAttributes(params);

        lv_collectlist = (ListView) rootView.findViewById(R.id.lv_collectlist);
        tv_collectlist_close = (TextView) rootView.findViewById(R.id.tv_collectlist_close);
        v_collectionview = rootView.findViewById(R.id.v_collectionview);

        initListener();
    }

    /**
     * An adapter is created only for a non-empty list. With an empty list, adapter stays null and
     * setAdapter receives null, so no rows are shown. A tap on the third row passes position 2 to
     * the listener.
     */
    private void initData() {
        if(mWorkList != null && mWorkList.size() > 0){
            adapter = new CollectWorkAdapter(mContext, mWorkList);
        }
        lv_collectlist.setAdapter(adapter);
        lv_collectlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickAlertDialogListener.onClicItemOfListView(position);
            }
        });
    }

    private void initListener() {
        tv_collectlist_close.setOnClickListener(this);
        v_collectionview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_collectlist_close://确认
                onClickAlertDialogListener.onClickConfirmButton();
                break;
            case R.id.v_collectionview:
                onClickAlertDialogListener.onClickTopView();
                break;
        }

    }

    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener){
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    /**
     * 返回回调
     */
    public interface OnClickAlertDialogListener {
        void onClickTopView();
        void onClicItemOfListView(int position);//item点击
        void onClickConfirmButton();//确认
        void onClickBackButton();//返回按键的点击事件
    }

    /**
     * Cancels through the superclass if cancelable, then reports onClickBackButton, the only path
     * that calls that callback.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onClickAlertDialogListener.onClickBackButton();
    }
}
