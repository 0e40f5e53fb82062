/*
 * Lets the user enter a price for each work passed in through the intent and submits all of them
 * in one store-listing request. The list adapter builds one row per work and saves each row's
 * typed text in edPriceValue through a fixed TextWatcher per position, so prices survive row
 * recycling. On submit the prices are paired with work IDs and sent through LoadingUtils, and the
 * response code picks either the success dialog or an info dialog. Depending on fromFlag, both
 * dialogs can close this screen together with earlier screens through their static instance
 * fields.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksDeliverBean;
import com.mirivex.app.xiaoyang.bean.vobean.ChooseShelvesInfoList;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkDeliverBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.PilotCertificationDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品上架信息设置
 */

public class ShelvesworksSettingActivity extends BaseActivity {

    private ListView mlistView;
    private List<WorkDeliverBean> workDeliverBeanlist = null;
    private ChooseShelvesInfoList chooseShelvesInfoList;
    private MyAdapter adapter;
    private RelativeLayout mRLayoutSellerDescription; // 商家协议说明
    private TextView mbtnSubmit;
    private ImageView iv_paper_play;   // 音频播放

    /**
     * Price text typed for each list position, keyed by the position in chooseShelvesInfoList; the
     * adapter constructor puts an empty string for every position, and MyTextWatcher overwrites it
     * on each edit.
     */
    Map<Integer, String> edPriceValue = new HashMap<Integer, String>();
    /**
     * One watcher per list position, created once in the adapter constructor, so a recycled
     * EditText can be switched to the watcher of the row it now shows.
     */
    private List<MyTextWatcher> mWatcherList;
    /**
     * Position of the price field last released by a touch, or -1 if none; getView uses it to give
     * focus back to that row after the list rebinds its rows.
     */
    private int index = -1;
    /**
     * Also decides which earlier screens getDialog and getInfoDialog close before finishing this
     * one.
     */
    private int fromFlag = 0; // 0=默认,1=商城发售作品(首页),2=商城发售作品(我的交易),3=交易发售作品(我的交易)

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shelvesworks_info);

        mRLayoutSellerDescription = (RelativeLayout) findViewById(R.id.RRlayout_seller_description);   // 商家协议
        mbtnSubmit = (TextView) findViewById(R.id.btn_submit);
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        mlistView = (ListView) findViewById(R.id.lv_Shelvesworkssetting_info);
    }

    /**
     * Matches the bottom play icon to the global audio state each time the screen comes to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 页面打开时 初始化播放状态
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Both extras come from the screen that started this one; the list must be present,
        // because the adapter built below reads it at once.
        chooseShelvesInfoList = (ChooseShelvesInfoList) bundle.getSerializable("ChooseShelvesInfoList");
        // Bundle.getInt returns 0 when the key is missing, which is the default case where the
        // dialogs close nothing.
        fromFlag = bundle.getInt("myFromFlag");

        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        setBaseActivityTitleText("上架信息设置");
        setBaseActivityBottomOnClickListener(this);
        // Must come after chooseShelvesInfoList is read, because the MyAdapter constructor sizes
        // edPriceValue and mWatcherList from it.
        adapter = new MyAdapter(this);
        mlistView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mbtnSubmit.setOnClickListener(this);
        mRLayoutSellerDescription.setOnClickListener(this);
        iv_paper_play.setOnClickListener(this);
    }

    /**
     * Routes clicks from the three views registered in initListener; other ids are ignored.
     */
    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.RRlayout_seller_description:
                // WebView 发售协议
                startWebView("卖家说明", URLConstants.URL_H5_CONTRACT_SELLERINTRO);
                break;
            case R.id.btn_submit:
                DeliverMyWorks();
                break;
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
                break;
        }
    }

    /**
     * Puts the title and address under the keys "title" and "urlPath", which ShopContractActivity
     * reads in its initData.
     */
    private void startWebView(String title, String url) {
        Intent intent = new Intent(this, ShopContractActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("urlPath", url);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * 发售作品
     */
    private void DeliverMyWorks() {
        if (edPriceValue.size() != chooseShelvesInfoList.getChooseShelvesInfoList().size()) {
            ToastUtils.showMToast(this, "作品无售价");
        } else {
            // Builds one request item per work in list order, pairing the work ID with the price
            // text saved for the same position. Example: two works with prices "10" and "25" give
            // the items (id0, "10") and (id1, "25"). The text is sent as typed; the server's codes
            // -3 to -5 report a missing, non-integer or out-of-range price.
            workDeliverBeanlist = new ArrayList<WorkDeliverBean>();
            for (int i = 0; i < chooseShelvesInfoList.getChooseShelvesInfoList().size(); i++) {
                WorkDeliverBean workDeliverBean = new WorkDeliverBean();
                workDeliverBean.setWorksId(String.valueOf(chooseShelvesInfoList.getChooseShelvesInfoList().get(i).getWorksId()));
                workDeliverBean.setCopyRight(edPriceValue.get(i));
                workDeliverBeanlist.add(workDeliverBean);
            }
            getStoreWorksDeliver(workDeliverBeanlist);
        }
    }


    /**
     * 商城上架申请发出成功后自定义弹出框
     */
    private void getDialog() {
        // Shown only after a successful submit; its button decides where the user ends up.
        PilotCertificationDialog.Builder builder = new PilotCertificationDialog.Builder(
                ShelvesworksSettingActivity.this);
        builder.setTitle("上架申请已发出，请等待审核");
        builder.setMessage(R.string.shop_waitingforreview);
        builder.setPositiveButton("知道了",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // 0=默认,1=商城发售作品(首页),2=商城发售作品(我的交易),3=交易发售作品(我的交易)
                        if (fromFlag == 1) {
                            // Closes the works-choice screen and this one. With fromFlag 0 or any
                            // unlisted value the dialog just closes and the screen stays open.
                            System.out.println("-->>返回商城首页");
                            // Relies on the static instance fields of the earlier screens. Each
                            // one is null once its screen is destroyed.
                            if (ShelvesworksActivity.instance != null) ShelvesworksActivity.instance.finish();
                            finish();
                            overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
                        } else if (fromFlag == 2) {
                            // Closes the works, song and trade screens as well, so the user lands
                            // on the screen below them.
                            System.out.println("-->>返回我的交易");
                            if (ShelvesworksActivity.instance != null) ShelvesworksActivity.instance.finish();
                            if (ShelvesSongActivity.instance != null) ShelvesSongActivity.instance.finish();
                            if (TradeActivity.instance != null) TradeActivity.instance.finish();
                            finish();
                            overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
                        } else if (fromFlag == 3) {
                            // The same as case 2 without the song screen.
                            if (ShelvesworksActivity.instance != null) ShelvesworksActivity.instance.finish();
                            if (TradeActivity.instance != null) TradeActivity.instance.finish();
                            finish();
                            overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
                        }

                    }
                });
        builder.create().show();
    }


    /**
     * 自定义提示框
     *
     * @param message
     */
    private void getInfoDialog(final String message) {
        // The button action below picks its branch by matching the exact message text, so the
        // strings passed in from getStoreWorksDeliver must stay identical to the ones compared
        // here.
        PilotDialog.Builder builder = new PilotDialog.Builder(ShelvesworksSettingActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton("知道了",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Both certification messages open the matching certification screen on
                        // top of this one, which stays open.
                        if (message.equals("您需要先进行实名认证")) {
                            Intent intent = new Intent(ShelvesworksSettingActivity.this, AgencyCertificationActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                        } else if (message.equals("您需要先进行卖家认证")) {
                            Intent intent = new Intent(ShelvesworksSettingActivity.this, AuthorizationActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                        } else if (message.equals("作品状态无法提交审核")) {
                            // 0=默认,1=商城发售作品(首页),2=商城发售作品(我的交易),3=交易发售作品(我的交易)
                            if (fromFlag == 1) {
                                // The same screen closing as in getDialog; the other messages only
                                // dismiss the dialog.
                                LogUtils.info("fromFlag == 1", "返回商城首页");
                                if (ShelvesworksActivity.instance != null) ShelvesworksActivity.instance.finish();
                                finish();
                                overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
                            } else if (fromFlag == 2) {
                                LogUtils.info("fromFlag == 2", "从上架歌曲信息过来返回我的交易");
                                if (ShelvesworksActivity.instance != null) ShelvesworksActivity.instance.finish();
                                if (ShelvesSongActivity.instance != null) ShelvesSongActivity.instance.finish();
                                if (TradeActivity.instance != null) TradeActivity.instance.finish();
                                finish();
                                overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
                            } else if (fromFlag == 3) {
                                LogUtils.info("fromFlag == 3", "从我的交易过来返回我的交易");
                                if (ShelvesworksActivity.instance != null) ShelvesworksActivity.instance.finish();
                                if (TradeActivity.instance != null) TradeActivity.instance.finish();
                                finish();
                                overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
                            }
                        }
                    }
                });
        builder.create().show();

    }

    /**
     * 商城上架审核批量提交-网络请求
     */
    private void getStoreWorksDeliver(final List<WorkDeliverBean> WorkDeliverBeanlist) {
        // LoadingUtils calls prepareData to build the request and then hands the raw response to
        // postExecute.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Sends the whole list together with the session id of the logged-in user.
                return ReqStoreDao.reqStoreWorksDeliver(WorkDeliverBeanlist,
                        UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isPostExe, String requestJson, String responseJson) {
                // If isPostExe is false, nothing is shown.
                if (isPostExe) {
                    RspParamsBean bean = RspStoreDao.rspStoreWorksDeliver(responseJson);
                    // Code 0 with data is success; 1 and 2 ask for certification; negative codes
                    // name the rejected input. A code not listed here shows nothing.
                    if (bean.getCode() == 0) {

                        // A success code whose data is null shows no dialog.
                        RspStoreWorksDeliverBean mRspWorkBean = (RspStoreWorksDeliverBean) bean.getData();
                        if (mRspWorkBean != null) {
                            getDialog();
                        }

                    } else if (bean.getCode() == 1) {
                        getInfoDialog("您需要先进行实名认证");
                    } else if (bean.getCode() == 2) {
                        getInfoDialog("您需要先进行卖家认证");
                    } else if (bean.getCode() == -1) {
                        getInfoDialog("无数据");
                    } else if (bean.getCode() == -2) {
                        getInfoDialog("无效作品ID");
                    } else if (bean.getCode() == -3) {
                        getInfoDialog("作品无售价");
                    } else if (bean.getCode() == -4) {
                        getInfoDialog("作品售价只能是正整数");
                    } else if (bean.getCode() == -5) {
                        getInfoDialog("作品售价超出范围");
                    } else if (bean.getCode() == -6) {
                        getInfoDialog("作品状态无法提交审核");
                    }
                }
            }
        });

    }

    /**
     * 加载图片
     *
     * @param image
     */
    private void initImageLoaderConfig(ImageView image, String url) {
        // 加载图片URL
        Glide.with(getApplicationContext()).load(url).into(image);
    }

    /**
     * Reads its rows straight from chooseShelvesInfoList and stores prices in the activity's
     * edPriceValue.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;

        /**
         * Seeds an empty price and a watcher for every position, so each position has a map entry
         * and a watcher before any row is drawn.
         */
        public MyAdapter(Context context) {
            this.context = context;
            for (int i = 0; i < chooseShelvesInfoList.getChooseShelvesInfoList().size(); i++) {
                edPriceValue.put(i, "");
            }

            mWatcherList = new ArrayList<MyTextWatcher>();
            for (int i = 0; i < chooseShelvesInfoList.getChooseShelvesInfoList().size(); i++) {
                mWatcherList.add(new MyTextWatcher(i));
            }
        }

        @Override
        public int getCount() {
            return chooseShelvesInfoList.getChooseShelvesInfoList().size();
        }

        @Override
        public Object getItem(int position) {
            return chooseShelvesInfoList.getChooseShelvesInfoList().size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //对ViewHolder的属性进行赋值
            ViewHolder viewHolder = null;
            // The bean for this row is read before the view is created or reused, because both
            // paths bind from it.
            WorkStoreBean mWorkStoreBean = chooseShelvesInfoList.getChooseShelvesInfoList().get(position);
            // A new row is inflated and its views are cached in a ViewHolder stored as the view's
            // tag; a recycled row gets its holder back from the tag.
            if (convertView == null) {
                //引入填充器,将item代表的布局文件换成View对象,让convertView指向该View
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_shelvesworkssetting_listitem, null);
                viewHolder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_works_image);
                viewHolder.img = (ImageView) viewHolder.imgLayout.findViewById(R.id.fragment_shopitem_image);
                viewHolder.imgtop = (ImageView) viewHolder.imgLayout.findViewById(R.id.fragment_shopitem_toplayer);
                viewHolder.imgpricebg = (ImageView) viewHolder.imgLayout.findViewById(R.id.fragment_shopitem_price_bg);
                viewHolder.imgprice = (TextView) viewHolder.imgLayout.findViewById(R.id.fragment_shopitem_price);
                viewHolder.title = (TextView) viewHolder.imgLayout.findViewById(R.id.tv_disk_title);
                viewHolder.singer = (TextView) viewHolder.imgLayout.findViewById(R.id.tv_disk_singer);
                viewHolder.type = (TextView) viewHolder.imgLayout.findViewById(R.id.tv_disk_type);
                viewHolder.etprice = (EditText) convertView.findViewById(R.id.et_works_price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // This list hides the price badge and the singer line of the shared item layout.
            viewHolder.imgpricebg.setVisibility(View.GONE);
            viewHolder.imgprice.setVisibility(View.GONE);
            viewHolder.title.setText(mWorkStoreBean.getTitle());
            viewHolder.singer.setVisibility(View.GONE);
            // Turns the comma-separated tags into a dotted line, e.g. "pop,rock" becomes "pop •
            // rock".
            viewHolder.type.setText(mWorkStoreBean.getTags().replace(",", " • "));

            // 加载图片
            initImageLoaderConfig(viewHolder.img, mWorkStoreBean.getCover());

            // Records which row the user tapped; returning false lets the EditText still handle
            // the touch and take focus.
            viewHolder.etprice.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = position;
                    }
                    return false;
                }
            });

            // A recycled EditText may still carry the watcher of the row it showed before. If it
            // were not removed, typing here would also overwrite that row's price, and the setText
            // below would copy this row's text into it.
            for (int i = 0; i < chooseShelvesInfoList.getChooseShelvesInfoList().size(); i++) {
                viewHolder.etprice.removeTextChangedListener(mWatcherList.get(i));
            }

            // The order matters: the watcher for this position is added first, then setText runs
            // it and writes the same value back into edPriceValue.
            viewHolder.etprice.addTextChangedListener(mWatcherList.get(position));
            viewHolder.etprice.setText(edPriceValue.get(position));
            // Focus is taken off each rebound row and given back only to the row last tapped, so
            // the field being edited keeps focus when the list rebinds.
            viewHolder.etprice.clearFocus();
            if (index != -1 && index == position) {
                viewHolder.etprice.requestFocus();
            }
            // Puts the cursor after the restored text.
            viewHolder.etprice.setSelection(viewHolder.etprice.getText().length());

            return convertView;
        }

    }

    /**
     * Bound to a single position for its lifetime; the adapter moves it between EditTexts instead
     * of creating new ones.
     */
    public class MyTextWatcher implements TextWatcher {
        private int position;

        public MyTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Saves the whole current text on every change, so edPriceValue always holds what the
            // field shows.
            edPriceValue.put(position, s.toString());
        }
    }

    /**
     * Caches the row's child views so that a recycled row skips repeated findViewById calls.
     */
    class ViewHolder {
        ImageView img; // 图片
        ImageView imgtop; // 图片
        RelativeLayout imgLayout;
        RelativeLayout imgInfoLayout;
        EditText etprice; // 价格
        ImageView imgpricebg;
        TextView imgprice; // 价格
        TextView title; // 标题
        TextView singer; // 歌手
        TextView type; // 风格
    }

    @Override
    protected void onDestroy() {
        // Releases the play-progress display tied to this screen's icon.
        super.onDestroy();
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
    }

    /**
     * These four hooks of BaseActivity do nothing here; this screen sends its request through
     * LoadingUtils in getStoreWorksDeliver instead.
     */
    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isPostExe, String requestJson, String responseJson) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isPostExe, String requestJson, String responseJson) {

    }

}
