/*
 * A bottom popup for picking pictures: a horizontal list fed by SendPicListViewAdapter, plus
 * camera, album and cancel texts. The constructor inflates the layout and configures the window.
 * It then installs a touch rule that closes the popup when a touch ends above the main panel, and
 * finally finds and wires the views. Each text forwards its tap, with this popup and the tapped
 * view, to a listener stored by the matching setter. These calls have no null check, so all three
 * setters must run before the user can tap.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SendPicListViewAdapter;
import com.mirivex.app.xiaoyang.view.HorizontalListView;

/**
 * Describe：选择图片弹窗
 */
public class SendNotesPopupwindow extends PopupWindow {
    /**
     * The Activity passed to the constructor, later handed to the adapter.
     */
    private Activity mContext;
    private TextView tvCamera;
    private TextView tvConfirm;
    private HorizontalListView hlvPic;
    private TextView tvAlbum;
    private TextView tvCancle;

    private OnCameraClickListener mOnCameraClickListener;

    private OnAlbumClickListener mOnAlbumClickListener;

    private OnCancleClickListener mOnCancleListener;

    private View rootView;

    public SendNotesPopupwindow(Activity context) {
        super(context);
        mContext = context;


        // Inflated without a parent, so the popup's own width and height settings define its size.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_send_scrip_pw, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.userinfo_pw_anim);
        // A non-null background lets outside touches and the back key dismiss this focusable
        // popup.
        setBackgroundDrawable(new ColorDrawable(0x11000000));


        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is measured from the panel's parent, and getY from rootView. A finger
                // lifted above that top counts as a tap on the empty area. Returning true consumes
                // every touch that reaches rootView, including those below the panel.
                int mainTop = rootView.findViewById(R.id.rl_send_scrip_pw_main).getTop();
                int actionY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (actionY < mainTop) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        initView();
        initData();
    }


    private void initView() {

        hlvPic = (HorizontalListView) rootView.findViewById(R.id.hlv_select_pic);
        tvCamera = (TextView) rootView.findViewById(R.id.tv_camera);
        tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        tvAlbum = (TextView) rootView.findViewById(R.id.tv_album);
        tvCancle = (TextView) rootView.findViewById(R.id.tv_cancle);
    }

    private void initData() {

        SendPicListViewAdapter adapter = new SendPicListViewAdapter(mContext,this);
        // The confirm text is handed only to the adapter; this popup sets no click listener on it.
        adapter.setOnCheckListener(tvConfirm);
        hlvPic.setAdapter(adapter);

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Called directly, so setOnCameraClickListener must have run first.
                mOnCameraClickListener.onCameraClickListener(SendNotesPopupwindow.this,tvCamera);
            }
        });



        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnAlbumClickListener.onAlbumClickListener(SendNotesPopupwindow.this,tvAlbum);
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCancleListener.onCancleClickListener(SendNotesPopupwindow.this,tvCancle);

            }
        });

    }

    /**
     * Only one listener is kept per action; a later call replaces the earlier one.
     */
    public void setOnCameraClickListener(OnCameraClickListener listener) {

        this.mOnCameraClickListener = listener;
    }


    public interface OnCameraClickListener {

        void onCameraClickListener(SendNotesPopupwindow window, TextView textView);

    }




    public void setOnAlbumClickListener(OnAlbumClickListener listener) {

        this.mOnAlbumClickListener = listener;
    }

    public interface OnAlbumClickListener {

        void onAlbumClickListener(SendNotesPopupwindow window, TextView textView);

    }



    public void setOnCancleClickListener(OnCancleClickListener listener) {

        this.mOnCancleListener= listener;
    }

    public interface OnCancleClickListener {

        void onCancleClickListener(SendNotesPopupwindow window, TextView textView);

    }








}
