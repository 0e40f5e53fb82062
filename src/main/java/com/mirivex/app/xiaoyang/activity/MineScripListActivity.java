/*
 * Shows the signed-in user's scrip items in a pull-to-refresh list, loading them page by page
 * through OnLoading callbacks passed to LoadingUtils. Each resume reloads page one and builds a
 * new adapter around the returned list. A pull-down reloads page one into that same list, and a
 * pull-up fetches pageNo and appends to it. The isMore flag of each response decides whether
 * pull-up stays offered and what pageNo becomes. Tapping a row opens a detail screen and the edit
 * button opens a send screen; an OK result from either triggers a refresh, while the bottom play
 * button follows GlobleStateAudio.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.MimeScriptAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripMineListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.List;

public class MineScripListActivity extends BaseActivity{


    /**
     * Request codes let onActivityResult tell which screen returned; both lead to the same refresh
     * when the result is RESULT_OK.
     */
    private final int REQUEST_CODE_CREATE = 1;
    private final int REQUEST_CODE_INFORMATION = 2;
    /**
     * 我的纸条列表
     */
    private PullToRefreshListView lvScrip;
    /**
     * 我的纸条适配器
     */
    private MimeScriptAdapter scripAdapter;
    /**
     * 我的纸条实体对象
     */
    private List<ScripItemBean> scripItems;
    /**
     * 编辑按钮
     */
    private ImageView imgScripEdit;
    /**
     * 当前listview加载的是第几页
     */
    private int pageNo = 1;
    /**
     * 第一页
     */
    private final int firstPageNo = 1;
    /**
     * 刷新控件中的listivew对象
     */
    private ListView mListView;
    /**
     * 空值时显示
     */
    private ImageView imgEmpty;
    /**
     * 底部播放按钮
     */
    private ImageView imgPlay;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_scrip_list);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        lvScrip = (PullToRefreshListView)findViewById(R.id.lv_scrip);
        // The inner ListView, not the refresh wrapper, receives the adapter, selector and item
        // clicks, while the wrapper's header row shifts item positions by one.
        mListView = lvScrip.getRefreshableView();
        imgScripEdit = (ImageView) findViewById(R.id.img_scrip_edit);
        imgEmpty = (ImageView) findViewById(R.id.img_empty);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("我的纸条");
        setBaseActivityBottomOnClickListener(this);
        // BOTH offers pull-down and pull-up until a response reports that no further page exists.
        lvScrip.setMode(PullToRefreshBase.Mode.BOTH);
        lvScrip.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                moreData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The play image is set from the shared audio state on each resume, so it matches playback
        // changed on another screen.
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
        // Every resume reloads page one and rebuilds the adapter through initAdapterData, so the
        // rows are current after returning from any screen.
        LoadMethod();
    }

    /**
     * 全局加载统一调用方法
     */
    private void LoadMethod(){
        OnLoading onLoading = new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // Both numeric arguments are 1 here, so this asks for the same first page that
                // refreshData requests.
                return ReqScripDao.reqScripMineList(UserInfoDao.getUserInfoSid(), 1, firstPageNo);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String result) {
                if(isSuccess){
                    RspParamsBean scripParams = RspScripDao.rspScripMineList(result);
                    // A parse failure or a non-zero code shows the server's errmsg, or the
                    // transport error text when nothing could be parsed.
                    if(scripParams!=null && scripParams.getCode()==0){
                        RspScripMineListBean scripInfo = (RspScripMineListBean)scripParams.getData();
                        List<ScripItemBean> items = scripInfo.getData();
                        initAdapterData(items, scripInfo.isMore());
                    }else{
                        ToastUtils.showMToast(MineScripListActivity.this, scripParams != null ? scripParams.getErrmsg() : errorMsg);
                    }
                }else{
                    ToastUtils.showMToast(MineScripListActivity.this, errorMsg);
                }
            }
        };
        LoadingUtils.loading(onLoading);
    }

    /**
     * 初始化第一页的返回数据
     * @param data 第一页的返回数据
     * @param isMore 是否还有下一页
     */
    private void initAdapterData(List<ScripItemBean> data, boolean isMore){
        if(null!=data && data.size()!= 0){

        }
        // The adapter built below is given this same list object, which refreshAdaterData and
        // moreAdapterData later clear and extend in place.
        scripItems = data;
        checkEmpty();
        // pageNo holds the next page to request, not the last one shown: a first page with more
        // rows sets it to 1 + 1 = 2, and without more rows pull-up is switched off.
        if(isMore){
            pageNo = firstPageNo + 1;
            lvScrip.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            lvScrip.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // A new adapter is made on each call, so every resume drops rows added by earlier pull-ups
        // and shows page one again.
        scripAdapter = new MimeScriptAdapter(MineScripListActivity.this, scripItems);
        mListView.setSelector(getResources().getDrawable(R.drawable.scrip_lv_item_bg));
        mListView.setAdapter(scripAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Bundle bundle = new Bundle();
                // 列表带有下拉刷新的头部，位置需减一
                bundle.putString("tweeid", scripItems.get(position - 1).getTweetId());
                startBaseActivityForResult(MineScripInfomationActivity.class, true, REQUEST_CODE_INFORMATION, bundle);
            }
        });
    }

    /**
     * 刷新数据操作
     */
    private void refreshData(){
        OnLoading onLoading = new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // A refresh always asks for the first page; the response handler then sets the
                // page number, so a failed refresh keeps the one that the rows shown reach.
                return ReqScripDao.reqScripMineList(UserInfoDao.getUserInfoSid(), firstPageNo, 1);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String result) {
                // The indicator is stopped before the result is checked, so it also stops after a
                // network or server failure.
                lvScrip.onRefreshComplete();
                if(isSuccess){
                    RspParamsBean scripParams = RspScripDao.rspScripMineList(result);
                    if(scripParams!=null && scripParams.getCode()==0){
                        RspScripMineListBean scripInfo = (RspScripMineListBean)scripParams.getData();
                        List<ScripItemBean> items = scripInfo.getData();
                        refreshAdaterData(items, scripInfo.isMore());
                    }else{
                        ToastUtils.showMToast(MineScripListActivity.this, scripParams != null ? scripParams.getErrmsg() : errorMsg);
                    }
                }else{
                    ToastUtils.showMToast(MineScripListActivity.this, errorMsg);
                }
            }
        };
        LoadingUtils.loading(onLoading);
    }

    /**
     * 更多数据
     */
    private void moreData(){
        OnLoading onLoading = new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // pageNo is 2 after a first page that reported more rows, and it becomes 3 once
                // page 2 also reports more.
                return ReqScripDao.reqScripMineList(UserInfoDao.getUserInfoSid(), pageNo, 1);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String result) {
                // Like a refresh, a pull-up clears its indicator before the outcome is known.
                lvScrip.onRefreshComplete();
                if(isSuccess){
                    RspParamsBean scripParams = RspScripDao.rspScripMineList(result);
                    if(scripParams!=null && scripParams.getCode()==0){
                        RspScripMineListBean scripInfo = (RspScripMineListBean)scripParams.getData();
                        List<ScripItemBean> items = scripInfo.getData();
                        moreAdapterData(items, scripInfo.isMore());
                    }else{
                        ToastUtils.showMToast(MineScripListActivity.this, scripParams != null ? scripParams.getErrmsg() : errorMsg);
                    }
                }else{
                    ToastUtils.showMToast(MineScripListActivity.this, errorMsg);
                }
            }
        };
        LoadingUtils.loading(onLoading);
    }

    /**
     * 刷新数据的后续处理
     */
    private void refreshAdaterData(List<ScripItemBean> data, boolean isMore){
        // If a pull-down finishes before the first load has set the list and adapter, the full
        // build runs instead.
        if(null == scripItems || null == scripAdapter){
            initAdapterData(data, isMore);
            return;
        }
        if(isMore){
            // A refresh restarts paging, so the next pull-up asks for page 2 again whatever pages
            // were appended before.
            pageNo = firstPageNo + 1;
            lvScrip.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            lvScrip.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
         // Once initAdapterData has run, the list held by the adapter is refilled in
         // place, so notifyDataSetChanged is enough and no new adapter is needed.
         scripItems.clear();
         // data must not be null here, since addAll of a null collection throws
         // NullPointerException.
         scripItems.addAll(data);
         checkEmpty();
         scripAdapter.notifyDataSetChanged();
    }

    private void moreAdapterData(List<ScripItemBean> data, boolean isMore){
        if(null == scripItems || null == scripAdapter){
            initAdapterData(data, isMore);
            return;
        }
        if(isMore){
            // pageNo advances only while more rows remain, and once the last page arrives the mode
            // drops pull-up, so pageNo is not requested again until a refresh or reload resets it.
            pageNo++;
            lvScrip.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            lvScrip.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // New rows go after the existing ones, so the list keeps the order in which pages arrived.
        scripItems.addAll(data);
        checkEmpty();
        scripAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        // Both image clicks reach processCilck, which tells them apart by view id.
        imgScripEdit.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
        case R.id.img_scrip_edit:
            // Sending from this screen returns with REQUEST_CODE_CREATE, and RESULT_OK then
            // reloads page one.
            startBaseActivityForResult(MineScripSendActivity.class, true, REQUEST_CODE_CREATE);
            break;
        case R.id.img_base_activity_bottom_play:
            // Toggles playback through the shared audio state and updates imgPlay to match.
            GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
            break;
        default:
            break;
        }

    }
    /**
     * These base-class loading hooks are left empty, because this screen does all its loading
     * through its own OnLoading objects.
     */
    @Override
    protected void partPostExecute(boolean isSuccess, String errorMsg,
            String result) {

    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errorMsg,
            String result) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        // Returning null here means the base class gets no request from this screen.
        return null;
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are handled alike: an OK result from the send or detail screen reloads page
        // one, and any other result leaves the list as it is.
        switch (requestCode) {
        case REQUEST_CODE_CREATE:
            if(resultCode == RESULT_OK){
                refreshData();
            }
            break;
        case REQUEST_CODE_INFORMATION:
            if(resultCode == RESULT_OK){
                refreshData();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 检测数据是否为空
     */
    private void checkEmpty(){
        // The empty image shows for a null or zero-length list; it is rechecked after every change
        // to scripItems.
        if(null == scripItems || scripItems.size()==0){
            imgEmpty.setVisibility(View.VISIBLE);
        }else{
            imgEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the playingProgress call made in onResume for the same imgPlay view.
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }
}
