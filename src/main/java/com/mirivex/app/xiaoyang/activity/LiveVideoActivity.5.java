package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOrderResuitDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBanlanceCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRewardTipListBean;
import com.mirivex.app.xiaoyang.bean.vobean.RewardProductBean;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.RewardNewTipListPW;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.util.ArrayList;
import java.util.List;

/**
 * Live-room screen. It runs the reward popup's combo countdown and starts paid top-ups through
 * WeChat Pay or Alipay.
 */
public class LiveVideoActivity extends Activity implements View.OnClickListener{

    /**
     * Used as the product id in the no-argument rewardAddNewItem.
     */
    private int reward_type = 15;
    private IWXAPI mWxApi;
    private RspProductBanlanceCreatBean rspProductBanlanceCreatBean;
    private Handler handler;
    /**
     * 1-based index into mProductList.
     */
    private int reward_position = 1;//第一个礼物
    /**
     * Continuous gifts currently counting down, oldest first, at most three.
     */
    private ArrayList<RewardProductBean> reward_vp = new ArrayList<>();
    private ActionSheetDialog actionDialog;
    private int paychannel;
    private RspOrderResuitDetailBean rspOrderResuitDetailBean;
    private String payFor;
    private RewardNewTipListPW popupWindow;

    private ArrayList<RspRewardTipListBean.ProductListEntity> mProductList; //打赏数据

    /**
     * Variant driven by the reward_position field. It never posts a tick itself, and mProductList
     * must already be set.
     */
    private synchronized void rewardAddNewItem() {//position取值1-n
        if(reward_position >= 1 && reward_position <= mProductList.size()) {
            if(mProductList.get(reward_position - 1).isContinuous()){//是多次连续打赏的礼物
                if(isContainspId() != -1){//说明集合中有该礼物id
                    // Tapping a gift that is already counting resets its counter to 5 instead of
                    // adding a second entry.
                    reward_vp.get(isContainspId()).setValue(5);
                    rewardCountDownUI(reward_vp.get(isContainspId()));
                }else{//说明集合中还没有该礼物id
                    RewardProductBean bean = new RewardProductBean();
                    bean.setpId(reward_type);
                    bean.setValue(5);
                    bean.setListPosition(reward_position);
                    bean.setContinuous(true);
                    bean.setPassed(false);
                    // At most three continuous gifts count down at once. The oldest is restored to
                    // its idle look and evicted before the new bean is added, so reward_vp never
                    // holds more than three entries.
                    if (reward_vp.size() >= 3){//已有3个的时候，恢复并移除第一个
                        rewardRestoreUI(reward_vp.get(0));
                        reward_vp.remove(0);
                    }
                    reward_vp.add(bean);
                    rewardCountDownUI(reward_vp.get(isContainspId()));
                    if(popupWindow != null) {
                        popupWindow.setArrayList(reward_vp);
                       if(popupWindow.vp_content.getAdapter() != null)popupWindow.vp_content.getAdapter().notifyDataSetChanged();
                    }
                }
            }else{//不是连续打赏的礼物,只更新礼物样式
                View view = null;
                if(popupWindow != null){
                    // Positions are 1-based over pages of six cells. A multiple of six is the last
                    // cell of the previous page: position 12 gives page 1, child 5. Any other
                    // position gives page position/6 and child position%6-1: position 7 gives page
                    // 1, child 0.
                    if(reward_position == (reward_position / 6) * 6){//礼物是该页的最后一个
                        // The page bounds check leaves view null for a position past the last
                        // known page, so that cell is simply not restyled.
                        if(popupWindow.mPageCount > 0 &&
                                reward_position / 6 >= 1 &&
                                reward_position / 6 <= popupWindow.mPageCount){
                            view = (((GridView) (popupWindow.vp_content.getChildAt(reward_position / 6 - 1).findViewById(R.id.gv_1))).getChildAt(5));
                        }else{
                            view = null;
                        }
                    }else{
                        if(popupWindow.mPageCount > 0 &&
                                reward_position / 6 >= 0 &&
                                reward_position / 6 < popupWindow.mPageCount){
                            view =( ((GridView) (popupWindow.vp_content.getChildAt(reward_position / 6).findViewById(R.id.gv_1)) ).getChildAt((reward_position % 6) - 1));
                        }else{
                            view = null;
                        }
                    }
                }
                if(view != null){
                    RelativeLayout rl_combo = (RelativeLayout) view.findViewById(R.id.rl_combo);
                    Object combo = rl_combo.getTag();
                    if(combo != null){
                        if(combo instanceof  RspRewardTipListBean.ProductListEntity){
                            RspRewardTipListBean.ProductListEntity tag = (RspRewardTipListBean.ProductListEntity) combo;
                            if(tag.isContinuous()){
                                rl_combo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like the no-argument version but takes an explicit 1-based position and product id.
     * Afterwards, for a continuous gift whose bean is not yet passed, it schedules a 1-second tick
     * (message 85).
     */
    private synchronized void rewardAddNewItem(int position,int pId) {//position取值1-n
        if(position >= 1 && position <= mProductList.size()) {
            if(mProductList.get(position - 1).isContinuous()){//是多次连续打赏的礼物
                if(isContainspId() != -1){//说明集合中有该礼物id
                    reward_vp.get(isContainspId()).setValue(5);
                    rewardCountDownUI(reward_vp.get(isContainspId()));
                }else{//说明集合中还没有该礼物id
                    RewardProductBean bean = new RewardProductBean();
                    bean.setpId(pId);
                    bean.setValue(5);
                    bean.setListPosition(position);
                    bean.setContinuous(true);
                    bean.setPassed(false);
                    if (reward_vp.size() >= 3){//已有3个的时候，恢复并移除第一个
                        rewardRestoreUI(reward_vp.get(0));
                        reward_vp.remove(0);
                    }
                    reward_vp.add(bean);
                    // The bounds check turns a lookup miss (-1) into skipping the countdown
                    // display instead of an index error.
                    if(isContainspId() >= 0 && isContainspId() < reward_vp.size())rewardCountDownUI(reward_vp.get(isContainspId()));
                    if(popupWindow != null) {
                        popupWindow.setArrayList(reward_vp);
                        if(popupWindow.vp_content.getAdapter() != null)popupWindow.vp_content.getAdapter().notifyDataSetChanged();
                    }
                }
            }else{//不是连续打赏的礼物,只更新礼物样式
                View view = null;
                if(popupWindow != null){
                    if(position == (position / 6) * 6){//礼物是该页的最后一个
                        if(popupWindow.mPageCount > 0 &&
                                position / 6 >= 1 &&
                                position / 6 <= popupWindow.mPageCount){
                            view = (((GridView) (popupWindow.vp_content.getChildAt(position / 6 - 1).findViewById(R.id.gv_1))).getChildAt(5));
                        }else{
                            view = null;
                        }
                    }else{
                        if(popupWindow.mPageCount > 0 &&
                                position / 6 >= 0 &&
                                position / 6 < popupWindow.mPageCount){
                            view =( ((GridView) (popupWindow.vp_content.getChildAt(position / 6).findViewById(R.id.gv_1)) ).getChildAt((position % 6) - 1));
                        }else{
                            view = null;
                        }
                    }
                }
                if(view != null){
                    RelativeLayout rl_combo = (RelativeLayout) view.findViewById(R.id.rl_combo);
                    Object combo = rl_combo.getTag();
                    if(combo != null){
                        if(combo instanceof  RspRewardTipListBean.ProductListEntity){
                            RspRewardTipListBean.ProductListEntity tag = (RspRewardTipListBean.ProductListEntity) combo;
                            if(tag.isContinuous()){
                                rl_combo.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        }
        if(position >= 1 && position <= mProductList.size()) {
            // reward_vp.size() > 0 is checked first so an empty list never reaches the lookup.
            if (mProductList.get(position - 1).isContinuous() && reward_vp.size() > 0) {//连续打赏的礼物进行重复发送
                if(isContainspId(pId) >= 0 && isContainspId(pId) < reward_vp.size()){
                    if(!reward_vp.get(isContainspId(pId)).isPassed()){//isPassed为false时发送消息
                        sendMsgAgian(85, reward_vp.get(reward_vp.size() - 1));
                    }
                }
            }
        }
    }

    /**
     * Ticks are one second apart. With no handler the message is dropped and the countdown stops.
     */
    private void sendMsgAgian(int what, RewardProductBean obj){//发送消息
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        if (handler != null) handler.sendMessageDelayed(message,1000);//延迟1秒发送消息
    }

    /**
     * Only cells whose combo tag is a continuous ProductListEntity change. A negative value keeps
     * the previous text.
     */
    private synchronized void rewardCountDownUI(RewardProductBean obj){//显示打赏次数
        View view = null;
        if(popupWindow != null){
            // Same six-per-page mapping as in rewardAddNewItem: position 6 maps to page 0, child
            // 5, and position 8 maps to page 1, child 1.
            if(obj.getListPosition() == (obj.getListPosition() / 6) * 6){//礼物是该页的最后一个
                if(popupWindow.mPageCount > 0 &&
                        obj.getListPosition() / 6 >= 1 &&
                        obj.getListPosition() / 6 <= popupWindow.mPageCount){
                    view = (((GridView) (popupWindow.vp_content.getChildAt(obj.getListPosition() / 6 - 1).findViewById(R.id.gv_1))).getChildAt(5));
                }else{
                    view = null;
                }
            }else{
                if(popupWindow.mPageCount > 0 &&
                        obj.getListPosition() / 6 >= 0 &&
                        obj.getListPosition() / 6 < popupWindow.mPageCount){
                    view =( ((GridView) (popupWindow.vp_content.getChildAt(obj.getListPosition() / 6).findViewById(R.id.gv_1)) ).getChildAt((obj.getListPosition() % 6) - 1));
                }else{
                    view = null;
                }
            }
            if(view != null){
                RelativeLayout rl_combo = (RelativeLayout) view.findViewById(R.id.rl_combo);
                Object combo = rl_combo.getTag();
                if (combo != null){
                    if(combo instanceof RspRewardTipListBean.ProductListEntity){
                        RspRewardTipListBean.ProductListEntity tag = (RspRewardTipListBean.ProductListEntity)combo;
                        if(tag.isContinuous()) {
                            rl_combo.setVisibility(View.VISIBLE);
                            rl_combo.setBackgroundResource(R.drawable.reward_tip_combo);
                            TextView viewById = ((TextView) view.findViewById(R.id.tv_combo));
                            viewById.setTextColor(Color.parseColor("#303133"));
                            if(obj.getValue() >= 0)viewById.setText(Integer.toString(obj.getValue()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles one tick of message 85. While the bean is still listed and its value is 0 or more,
     * it redraws the count and posts the next tick 1 second later. The loop ends once the value
     * drops below 0 or the bean has left reward_vp.
     */
    private synchronized void refreshRewardUI(RewardProductBean obj) {//更新打赏次数
        if(reward_vp.size() == 0){
            // With nothing left counting, every pending tick is cancelled so no stale message
            // redraws a cell. handler is not null-checked here.
            handler.removeMessages(85);
            rewardRestoreUI(obj);
        }else{
            if(obj.getValue() < 0){//小于0说明打赏完了
                // Removal comes before the pager refresh so the popup receives the shortened list.
                removePId(obj.getpId());
                if(popupWindow != null) {
                    popupWindow.setArrayList(reward_vp);
                    if(popupWindow.vp_content.getAdapter() != null)popupWindow.vp_content.getAdapter().notifyDataSetChanged();
                }
                rewardRestoreUI(obj);
                // Reset so a later isPassed() check treats this bean as not passed.
                obj.setPassed(false);
            }else{//继续打赏
                if(isContainspId(obj.getpId()) > -1){//打赏值变化的obj依然在集合中
                    rewardCountDownUI(obj);
                    sendMsgAgian(85, obj);
                }else{
                    // The bean was evicted by the three-entry cap or removed, so no further tick
                    // is posted. Only the list and the cell are brought back in step, and only
                    // while the popup exists.
                    if(popupWindow != null) {
                        popupWindow.setArrayList(reward_vp);
                        rewardRestoreUI(obj);
                        if(popupWindow.vp_content.getAdapter() != null)popupWindow.vp_content.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }
    
    /**
     * Puts a continuous gift's cell back to its idle badge. Cells without a matching tag, or
     * beyond the known pages, are left untouched.
     */
    private synchronized void rewardRestoreUI(RewardProductBean obj){//打赏完成,礼物恢复未打赏的样子
        View view = null;
        if(popupWindow != null){
            if(obj.getListPosition() == (obj.getListPosition() / 6) * 6){//礼物是该页的最后一个
                if(popupWindow.mPageCount > 0 &&
                        obj.getListPosition() / 6 >= 1 &&
                        obj.getListPosition() / 6 <= popupWindow.mPageCount){
                    view = (((GridView) (popupWindow.vp_content.getChildAt(obj.getListPosition() / 6 - 1).findViewById(R.id.gv_1))).getChildAt(5));
                }else{
                    view = null;
                }
            }else{
                if(popupWindow.mPageCount > 0 &&
                        obj.getListPosition() / 6 >= 0 &&
                        obj.getListPosition() / 6 < popupWindow.mPageCount){
                    view =( ((GridView) (popupWindow.vp_content.getChildAt(obj.getListPosition() / 6).findViewById(R.id.gv_1)) ).getChildAt((obj.getListPosition() % 6) - 1));
                }else{
                    view = null;
                }
            }
            if(view != null){
                RelativeLayout rl_combo = (RelativeLayout) view.findViewById(R.id.rl_combo);
                Object combo = rl_combo.getTag();
                if (combo != null){
                    if(combo instanceof RspRewardTipListBean.ProductListEntity){
                        RspRewardTipListBean.ProductListEntity tag = (RspRewardTipListBean.ProductListEntity)combo;
                        if(tag.isContinuous()) {
                            rl_combo.setVisibility(View.VISIBLE);
                            rl_combo.setBackgroundResource(R.drawable.reward_tip_combo_restore);
                            TextView viewById = ((TextView) view.findViewById(R.id.tv_combo));
                            viewById.setText("連");
                            viewById.setTextColor(Color.parseColor("#FFEA00"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the request off the main thread and reports back through handler: 90 for an empty
     * response, 91 carrying the parsed list. handler must be set before this starts, since it is
     * not null-checked.
     */
    private void requestRewardTipListData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.stream-service.example/products/tip/list/";
                String getrewardtiplist = CreateNetWorking.getDataFromNet(url, new ArrayList<KeyValuePair>());
                if ("".equals(getrewardtiplist)){
                   handler.sendEmptyMessage(90);
                }else {
                    Gson gson = new Gson();
                    RspRewardTipListBean rspRewardTipListBean = gson.fromJson(getrewardtiplist, RspRewardTipListBean.class);
                    Message message = Message.obtain();
                    message.what = 91;
                    message.obj = rspRewardTipListBean;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    private synchronized int isContainspId(int pId){
        for(int i = 0; i < reward_vp.size(); i++){
            if(pId == reward_vp.get(i).getpId()) return i;
        }
        return -1;
    }

    /**
     * Matches by the id of the product at reward_position, not by any argument, so reward_position
     * must lie in 1..mProductList.size(). With an empty reward_vp the product list is not read and
     * -1 comes back.
     */
    private synchronized int isContainspId(){
        for(int i = 0; i < reward_vp.size(); i++){
            RewardProductBean rpBean = reward_vp.get(i);
            RspRewardTipListBean.ProductListEntity productListEntity = mProductList.get(reward_position - 1);
            if(productListEntity.getID() == (rpBean.getpId())) return i;
        }
        return -1;
    }

    private synchronized void removePId(int pId){
        if(isContainspId(pId) >= 0)reward_vp.remove(isContainspId(pId));//移除该礼物id的一项
    }

    /**
     * Creates a balance order for amount as "fen" on a background thread. The parsed result is
     * stored in the field before message 108 is posted. An empty response posts nothing.
     */
    private void getPatDetail(final String userInfoSid, final int amount) {
       new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.stream-service.example/orders/balance/create/";
                List<KeyValuePair> list=new ArrayList<KeyValuePair>();
                list.add(new KeyValuePair("sid", userInfoSid));
                list.add(new KeyValuePair("fen", amount+""));
                String getproductbalancecreate = CreateNetWorking.getDataFromNet(url, list);
                LogUtils.info("买币",getproductbalancecreate);
                if(!"".equals(getproductbalancecreate) ){
                    Gson gson=new Gson();
                    rspProductBanlanceCreatBean = gson.fromJson(getproductbalancecreate, RspProductBanlanceCreatBean.class);
                    Message message = Message.obtain();
                    message.what = 108;
                    message.obj = rspProductBanlanceCreatBean;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * The dismiss listener runs on every dismissal of the sheet, including a touch outside it. It
     * reopens buying only when payFor holds "payFor".
     */
    private void PayMethod(final String userInfoSid, final String order_no) {
        actionDialog = new ActionSheetDialog(LiveVideoActivity.this).builder();
        Dialog dialog = actionDialog.getDialog();
        if(dialog != null){
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(TextUtils.equals("payFor",payFor)){
                        buyGoldCoins("payFor");
                    }
                }
            });
        }
        actionDialog.setTitle("选择支付方式")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (PilotUtils.isWXAppInstalledAndSupported(LiveVideoActivity.this)){
                                    PilotUtils.isWXAppInstalledAndSupported(LiveVideoActivity.this);
                                    CheckWeixin(userInfoSid,order_no);
                                } else{
                                    getDialog("您的手机没有安装微信");
                                }
                            }
                        })
                .addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                               CheckZhifubao(userInfoSid,order_no);
                            }
                        }).show();
        Log.e("选择支付方式","选择支付方式");
    }

    private void CheckWeixin(String userInfoSid, String order_no) {//微信支付
        // Channel 1 is sent for WeChat Pay. CheckZhifubao sends 2.
        paychannel=1;
        if(!order_no.equals("0.00元")){//为0.00元时不发起支付
            getWXChannel(userInfoSid, order_no, paychannel);
        }
    }

    /**
     * The sid and order number go into preferences before the request starts, whether or not it
     * later succeeds.
     */
    private void getWXChannel(final String userInfoSid, final String order_no, final int paychannel) {
        SharedPrefsUtil.putValue(LiveVideoActivity.this, "userInfoSid",userInfoSid);
        SharedPrefsUtil.putValue(LiveVideoActivity.this, "order_no",order_no);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.stream-service.example/orders/payv2/";
                List<KeyValuePair> list=new ArrayList<KeyValuePair>();
                list.add(new KeyValuePair("sid", userInfoSid));
                list.add(new KeyValuePair("order_no", order_no+""));
                list.add(new KeyValuePair("channel", paychannel+""));
                String getchannel = CreateNetWorking.getDataFromNet(url, list);
                //微信支付
                if (!"".equals(getchannel)) {
                    Gson gson = new Gson();
                    rspOrderResuitDetailBean = gson.fromJson(getchannel, RspOrderResuitDetailBean.class);
                    // The result travels in the field, not the message, so it is assigned before
                    // 109 is posted.
                    handler.sendEmptyMessage(109);
                }
            }
        }).start();
    }

    /**
     * Needs rspOrderResuitDetailBean with a non-null paydata. The app id is read outside the try,
     * so a missing paydata throws there. Nothing happens when mWxApi is null.
     */
    private void WXPayMoney() {
        if(mWxApi != null) {
            PayReq req = new PayReq();
            req.appId = rspOrderResuitDetailBean.getPaydata().getApp_id();
            try {//提交信息： appid.partnerid.prepayid.noncestr.timestamp.package.sign
                req.partnerId = rspOrderResuitDetailBean.getPaydata().getPartner_id();
                req.prepayId = rspOrderResuitDetailBean.getPaydata().getPrepay_id();
                req.nonceStr = rspOrderResuitDetailBean.getPaydata().getNonce_str();
                req.timeStamp = rspOrderResuitDetailBean.getPaydata().getTimestamp();
                req.packageValue = rspOrderResuitDetailBean.getPaydata().getPackageX();
                req.sign = rspOrderResuitDetailBean.getPaydata().getSign();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is stored before the request is sent, so it is set even if sending fails.
            SharedPrefsUtil.putValue(LiveVideoActivity.this, "WXPAYMONY", true);
            // The WeChat SDK needs the app id registered before sendReq.
            mWxApi.registerApp(rspOrderResuitDetailBean.getPaydata().getApp_id());
            mWxApi.sendReq(req);
            Log.e("支付","发起微信支付申请");
        }
    }

    private void CheckZhifubao(String userInfoSid, String order_no) {//支付宝支付
        paychannel=2;
        getZhiFuChannel(userInfoSid, order_no,paychannel);
    }

}
