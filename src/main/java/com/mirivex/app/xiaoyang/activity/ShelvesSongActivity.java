/*
 * Shows one of the user's store works, and lets the user cancel its review, take it down or
 * resubmit it. It reads a DealDetailBean and a row position from the intent extras. The header is
 * filled with the work's cover, title, tags and a read-only price, and the list below is filled
 * from a server request. The work's status name decides which of the three action buttons is
 * visible. Cancel and take-down each ask for confirmation, then send a request through
 * LoadingUtils. On code 0 they switch to the resubmit button and broadcast "Works_state_change"
 * with the position and the new state. initData and initListener use the views that initView looks
 * up, and the bottom play icon follows the global audio state.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ShelvesSongAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderListMySellBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksCancelDeliverBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksOffBean;
import com.mirivex.app.xiaoyang.bean.vobean.DealDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.PilotDialog;

public class ShelvesSongActivity extends BaseActivity {

    private EditText mWorksPrice;
    private ImageView mDiskimg, mDiskPricebg;
    private RelativeLayout mDiskInfoLayout;
    private TextView mDisktitle, mDiskauthor, mDiskstyle, mbtnSubmit, mbtnCancel, mbtnWorksoff;
    private ImageLoader imageLoader;
    private ListView listView;
    private ShelvesSongAdapter adapter;
    /**
     * The work being shown, taken from the extras. Its WorkStoreBean supplies the header fields,
     * the status name and the works id that the cancel and take-down requests send.
     */
    private DealDetailBean CarryData;
    /**
     * Points at the live screen from initView until onDestroy; onDestroy clears it only while it
     * still points at this instance.
     */
    public static ShelvesSongActivity instance;
    /**
     * Row position read from the "Position" extra and echoed unchanged in the state-change
     * broadcast; stays 0 if the extra is absent.
     */
    private int myposition = 0;
    private ImageView iv_paper_play;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shelves_song_info);
        mbtnSubmit = (TextView) findViewById(R.id.btn_submit);
        mbtnCancel = (TextView) findViewById(R.id.btn_cancel);
        mbtnWorksoff = (TextView) findViewById(R.id.btn_worksoff);
        mDiskInfoLayout = (RelativeLayout) findViewById(R.id.RRlayout_works_image);
        mDiskimg = (ImageView) mDiskInfoLayout.findViewById(R.id.fragment_shopitem_image);
        mDiskPricebg = (ImageView) mDiskInfoLayout.findViewById(R.id.fragment_shopitem_price_bg);
        mDisktitle = (TextView) mDiskInfoLayout.findViewById(R.id.tv_disk_title);
        mDiskauthor = (TextView) mDiskInfoLayout.findViewById(R.id.tv_disk_singer);
        mDiskstyle = (TextView) mDiskInfoLayout.findViewById(R.id.tv_disk_type);
        mWorksPrice = (EditText) findViewById(R.id.et_works_price);
        listView = (ListView) findViewById(R.id.lv_Salerecord_info);
        // The shared disk layout's price badge is hidden but still takes its space, and the author
        // line is removed from the layout.
        mDiskPricebg.setVisibility(View.INVISIBLE);
        mDiskauthor.setVisibility(View.GONE);
        // The price is shown for reading only; nothing on this screen edits it.
        mWorksPrice.setEnabled(false);
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs the play icon with the global player each time the screen returns, since
        // playback may have changed while it was hidden.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());

    }

    @Override
    protected void initData() {
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        setBaseActivityTitleText("上架歌曲信息");
        setBaseActivityBottomOnClickListener(this);
        mbtnSubmit.setOnClickListener(this);
        mbtnCancel.setOnClickListener(this);
        mbtnWorksoff.setOnClickListener(this);
        // The extras must be present and hold a DealDetailBean with a WorkStoreBean; the lines
        // below use them without null checks.
        final Bundle bundle = this.getIntent().getExtras();
        myposition = bundle.getInt("Position");
        CarryData = new DealDetailBean();
        CarryData = (DealDetailBean) bundle.getSerializable("DealDetailBean");
        // The list request starts before the header is filled; the adapter is set whenever its
        // response comes back.
        getMyWorkSellList();    //从服务器获取上架歌曲列表
        Glide.with(getApplicationContext()).load(CarryData.getWorkStoreBean().getCover()).into(mDiskimg);
        mDisktitle.setText(CarryData.getWorkStoreBean().getTitle());
        // Tags are stored comma-separated, so "pop,rock" displays as "pop • rock".
        mDiskstyle.setText(CarryData.getWorkStoreBean().getTags().replace(",", " • "));
        // Drops the last three characters of the price string, so "12.00" becomes "12"; the string
        // must be at least three characters long.
        String price = CarryData.getWorkStoreBean().getPrice().substring(0, CarryData.getWorkStoreBean().getPrice().length() - 3);
        // All spaces are then removed, so "1 200.00" ends up as "1200".
        mWorksPrice.setText(price.replaceAll(" ", ""));
        // Under review shows only the cancel button, a cancelled review shows only resubmit, and
        // listed shows only take-down. Any other status leaves the buttons as the layout defines
        // them.
        if (CarryData.getWorkStoreBean().getStatusName().equals("审核中")) {
            mbtnCancel.setVisibility(View.VISIBLE);
            mbtnSubmit.setVisibility(View.INVISIBLE);
            mbtnWorksoff.setVisibility(View.INVISIBLE);
        } else if (CarryData.getWorkStoreBean().getStatusName().equals("已取消审核") || CarryData.getWorkStoreBean().getStatusName().equals("取消审核")) {
            mbtnCancel.setVisibility(View.INVISIBLE);
            mbtnSubmit.setVisibility(View.VISIBLE);
            mbtnWorksoff.setVisibility(View.INVISIBLE);
        } else if (CarryData.getWorkStoreBean().getStatusName().equals("已上架")) {
            mbtnCancel.setVisibility(View.INVISIBLE);
            mbtnSubmit.setVisibility(View.INVISIBLE);
            mbtnWorksoff.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests on this screen go through LoadingUtils.loading, so these base hooks do nothing and
     * prepare no request.
     */
    @Override
    protected void allPostExecute(boolean success, String errorMsg, String response) {
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean success, String errorMsg, String response) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void initListener() {
        iv_paper_play.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        // Gets the id of the clicked view; the activity is the click listener for the three
        // buttons and the bottom play icon.
        switch (id) {
            case R.id.btn_submit:    //重新提交
                // Resubmitting opens ShelvesworksActivity with myFromFlag 2 as its only extra.
                Intent intent = new Intent(this, ShelvesworksActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("myFromFlag", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                this.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);//打开动画模式
                break;
            case R.id.btn_cancel:    //取消审核
                getDialog("您确定要取消审核么？");
                break;
            case R.id.btn_worksoff:    //申请下架
                getWorksoffDialog("您确定要下架么？");
                break;
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation for cancelling the review; the negative button only dismisses, and no request
     * is sent.
     */
    private void getDialog(String msg) {
        PilotDialog.Builder builder = new PilotDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                // The buttons switch and the broadcast goes out once the server confirms the cancel.
                getmyWorksCancelDeliver();
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Same confirmation pattern as getDialog, here leading to the take-down request.
     */
    private void getWorksoffDialog(String msg) {
        PilotDialog.Builder builder = new PilotDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                dialog.dismiss();
                // As with cancel, the button switch and broadcast happen once the server confirms
                // the take-down.
                getMyWorksOff();
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void initImageLoaderConfig(ImageView view, String url) {
        Glide.with(getApplicationContext()).load(url).into(view);
    }

    /**
     * Loads the user's sell list for the session id; the adapter is replaced only on success with
     * code 0 and non-null data, otherwise the list keeps its previous content.
     */
    private void getMyWorkSellList() {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreOrderListMySell(
                        UserInfoDao.getUserInfoSid(), "1");
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    RspParamsBean rspParams = RspStoreDao.rspStoreWorksListMySell(response);
                    if (rspParams.getCode() == 0) {
                        RspStoreOrderListMySellBean rspStoreWorksListMySellBean = (RspStoreOrderListMySellBean) rspParams.getData();
                        if (rspStoreWorksListMySellBean != null) {
                            adapter = new ShelvesSongAdapter(ShelvesSongActivity.this, rspStoreWorksListMySellBean);
                            listView.setAdapter(adapter);
                        }
                    }
                }
            }
        });
    }

    private void getmyWorksCancelDeliver() {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // Sends the session id with the works id of the carried work.
                return ReqStoreDao.reqStoreCancelDeliver(
                        UserInfoDao.getUserInfoSid(), CarryData.getWorkStoreBean().getWorksId());
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    RspParamsBean rspParams = RspStoreDao.rspStoreWorksCancelDeliver(response);
                    // Code 0 means the review was cancelled. The server message is toasted only
                    // when the data bean is present, but the buttons switch and the broadcast go
                    // out either way.
                    if (rspParams.getCode() == 0) {
                        RspStoreWorksCancelDeliverBean rspStoreWorksCancelDeliverBean = (RspStoreWorksCancelDeliverBean) rspParams.getData();
                        if (rspStoreWorksCancelDeliverBean != null) {
                            ToastUtils.showMToast(ShelvesSongActivity.this, rspStoreWorksCancelDeliverBean.getMsg());
                        }
                        // After a cancel, only resubmit is offered, matching the branch initData
                        // uses for a cancelled status.
                        mbtnSubmit.setVisibility(View.VISIBLE);
                        mbtnCancel.setVisibility(View.INVISIBLE);
                        mbtnWorksoff.setVisibility(View.INVISIBLE);
                        sendBroadcast("取消审核");
                    } else if (rspParams.getCode() == -1) {
                        ToastUtils.showMToast(ShelvesSongActivity.this, "WorksId不能为空");
                    } else if (rspParams.getCode() == -2) {
                        ToastUtils.showMToast(ShelvesSongActivity.this, "作品不存在");
                    } else {
                        ToastUtils.showMToast(ShelvesSongActivity.this, "取消审核失败");
                    }
                } else {
                    ToastUtils.showMToast(ShelvesSongActivity.this, "取消审核失败");
                }
            }
        });
    }

    private void getMyWorksOff() {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // Same request shape as the cancel, with the session id and works id sent to the
                // take-down endpoint.
                return ReqStoreDao.reqStoreWorksOff(
                        UserInfoDao.getUserInfoSid(), CarryData.getWorkStoreBean().getWorksId());
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                if (success) {
                    RspParamsBean rspParams = RspStoreDao.rspStoreWorksOff(response);
                    // Handled like the cancel response: code 0 toasts the server message if
                    // present, then leaves only resubmit visible and broadcasts the take-down
                    // state.
                    if (rspParams.getCode() == 0) {
                        RspStoreWorksOffBean rspStoreWorksOffBean = (RspStoreWorksOffBean) rspParams.getData();
                        if (rspStoreWorksOffBean != null) {
                            ToastUtils.showMToast(ShelvesSongActivity.this, rspStoreWorksOffBean.getMsg());
                        }
                        mbtnSubmit.setVisibility(View.VISIBLE);
                        mbtnCancel.setVisibility(View.INVISIBLE);
                        mbtnWorksoff.setVisibility(View.INVISIBLE);
                        sendBroadcast("作品下架");
                    } else if (rspParams.getCode() == -1) {
                        ToastUtils.showMToast(ShelvesSongActivity.this, "WorksId不能为空");
                    } else if (rspParams.getCode() == -2) {
                        ToastUtils.showMToast(ShelvesSongActivity.this, "作品不存在");
                    } else {
                        ToastUtils.showMToast(ShelvesSongActivity.this, "下架失败");
                    }
                } else {
                    ToastUtils.showMToast(ShelvesSongActivity.this, "下架失败");
                }
            }
        });
    }

    /**
     * Receivers of "Works_state_change" get the row position and the state text, either "取消审核" or
     * "作品下架".
     */
    private void sendBroadcast(String msg) {
        Intent sendIntent = new Intent(new Intent("Works_state_change"));
        sendIntent.putExtra("Position", myposition);    //要更改的状态位置
        sendIntent.putExtra("State", msg);
        sendBroadcast(sendIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the play-progress tie to this screen's icon so the global audio state no longer
        // updates it.
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
        // Without this check, a newer ShelvesSongActivity created before this one is destroyed
        // would lose its instance reference.
        if (instance == this) {
            instance = null;
        }
    }

}
