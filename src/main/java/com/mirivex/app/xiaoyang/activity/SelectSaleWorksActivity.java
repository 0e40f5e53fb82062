/*
 * Screen for choosing items to put up for sale, with the base title and bottom bars turned on and
 * a "next" button in the title bar. Pressing next only shows a toast, and the base request hooks
 * return null or do nothing.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class SelectSaleWorksActivity extends BaseActivity {
    private TextView tvNext;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_sale_works);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        tvNext = (TextView) findViewById(R.id.tv_base_right);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("选择上架商品");
        // The base layout's right title view is shown and labelled "next"; its click listener is
        // set both here and in initListener, with the same target.
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("下一步");
        tvNext.setOnClickListener(this);
        setBaseActivityBottomOnClickListener(this);
    }

    @Override
    protected void initListener() {
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        // Only the right title view is handled; any other id that reaches here, including one from
        // the bottom bar, is ignored.
        if (id == R.id.tv_base_right) {
            ToastUtils.showMToast(this, "您点击了下一步按钮");
        }
    }

    /**
     * No request is prepared, so this screen loads nothing from the network.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String ret, String json) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String ret, String json) {

    }
}
