/*
 * A two-option selector that switches between a person choice and a band choice. The chosen option
 * gets the enabled background and the other gets the unenabled one. Each constructor inflates the
 * layout, wires both labels to this view's click handler and then selects the person option by
 * default. A tap updates the backgrounds and reports the choice to the TypeViewListener as a
 * boolean: false for person, true for band.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.listener.TypeViewListener;

public class HeadAndNicknameTypeView extends RelativeLayout implements View.OnClickListener {
    private TextView tvPersion;
    private TextView tvBand;
    private TypeViewListener listener;
    /**
     * False while the person option is selected, true while the band option is.
     */
    private boolean status;
    public HeadAndNicknameTypeView(Context context) {
        super(context);
        initView();
        initListener();
        initData();
    }

    public HeadAndNicknameTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
        initData();
    }

    public HeadAndNicknameTypeView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_head_nick_v2_type,this,true);
        tvPersion = (TextView) findViewById(R.id.tv_person);
        tvBand = (TextView) findViewById(R.id.tv_band);
    }

    private void initListener(){
        tvPersion.setOnClickListener(this);
        tvBand.setOnClickListener(this);
    }

    public void setListener(TypeViewListener listener){
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_person:
                status = false;
                tvPersion.setBackgroundResource(R.drawable.view_head_nick_v2_type_bg_enable);
                tvBand.setBackgroundResource(R.drawable.view_head_nick_v2_type_bg_unenable);
                break;
            case R.id.tv_band:
                status = true;
                tvPersion.setBackgroundResource(R.drawable.view_head_nick_v2_type_bg_unenable);
                tvBand.setBackgroundResource(R.drawable.view_head_nick_v2_type_bg_enable);
                break;
        }
        // Runs on every tap, even when the already selected option is tapped again. There is no
        // null check, so setListener must be called before the user can tap either option.
        listener.toggle(status);

    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Sets the default without calling the listener, so the listener only hears about user
        // taps.
        status = false;
        tvPersion.setBackgroundResource(R.drawable.view_head_nick_v2_type_bg_enable);
        tvBand.setBackgroundResource(R.drawable.view_head_nick_v2_type_bg_unenable);

    }
}
