/*
 * A switch-like indicator that shows a closed or an open circle for whether a work is marked
 * original, and can enable or disable a linked TextView to match. setStatus drives the display,
 * notifies an OnOriginalStatus callback and records a flag that getStatus returns. The view starts
 * out showing the closed circle.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

public class MyWorkOriginalView extends RelativeLayout {

    private Context mContext;
    private View rootView;
    private TextView circleClosed,circleOpen;
    private OnOriginalStatus onOriginalStatus;
    /**
     * The linked label is enabled only while the status is original. The one- and two-argument
     * constructors pass null, so only the four-argument constructor links one.
     */
    private TextView textView;
    private boolean status;

    public MyWorkOriginalView(Context context) {
        this(context, null, 0,null);
    }
    public MyWorkOriginalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0,null);
    }

    public MyWorkOriginalView(Context context, AttributeSet attrs,int defStyle, TextView textView) {
        super(context, attrs, defStyle);

        mContext = context;
        this.textView = textView;
        initView();
        initData();
    }

    private void initView(){
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_my_work_original,this);
        circleClosed = (TextView) rootView.findViewById(R.id.tv_my_work_original_closed);
        circleOpen = (TextView) rootView.findViewById(R.id.tv_my_work_original_open);
    }
    private void initData(){
        circleClosed.setVisibility(View.VISIBLE);
        circleOpen.setVisibility(View.GONE);

    }
    public void setStatus(boolean isOriginal, OnOriginalStatus onOriginalStatus){
        if (onOriginalStatus!=null){
            // A null callback keeps any callback stored by an earlier call, but that stored
            // callback is not notified this time.
            this.onOriginalStatus = onOriginalStatus;
            this.onOriginalStatus.originalStatus(isOriginal);
        }
        if (textView!=null){
            textView.setEnabled(isOriginal);

        }
        if (isOriginal){
            circleClosed.setVisibility(View.GONE);
            circleOpen.setVisibility(View.VISIBLE);
            // The stored flag is the inverse of isOriginal: false after marking original, true
            // otherwise.
            status =  false;
        }else {
            circleClosed.setVisibility(View.VISIBLE);
            circleOpen.setVisibility(View.GONE);
            status = true;
        }
    }
    /**
     * Returns the inverted flag written by setStatus, so true means the last call passed false for
     * isOriginal.
     */
    public boolean getStatus(){
        return status;
    }

    public interface OnOriginalStatus {
        void originalStatus(boolean checked);
    }
}
