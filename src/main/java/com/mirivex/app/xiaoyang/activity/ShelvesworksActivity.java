/*
 * Shows the works the logged-in user may put up for sale, lets them tick some, and then sends them
 * on to the sale settings screen. initView shows a loading dialog and requests page 1. Each
 * response goes through getShelvesWorksdata. The first response builds the adapter over the shared
 * mworkStroebean list. Later pages are appended and deduplicated by worksId. Tapping a row flips a
 * drawable id stored on its bean and adds the bean to, or removes it from, ChooseList. The Next
 * button checks login and then authentication state before forwarding ChooseList and fromFlag.
 * onResume re-checks whether the agency protocol has been read.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ShelvesworksAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListEnableSellBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAuthenticationBean;
import com.mirivex.app.xiaoyang.bean.vobean.ChooseShelvesInfoList;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotDialogV2;
import com.mirivex.app.xiaoyang.widget.AngentProtocolDialog;
import com.mirivex.app.xiaoyang.widget.CertainShowDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;

import java.util.ArrayList;
import java.util.List;

public class ShelvesworksActivity extends BaseActivity {

    /**
     * Pulling starts disabled; SetListView switches it to BOTH only when the first successful
     * response reports more pages.
     */
    private PullToRefreshListView listView = null;

    private ImageView imgempty;

    private ShelvesworksAdapter adapter;

    private TextView mbtNext;

    /**
     * Page most recently requested: LoadmoreData raises it, initListData resets it to 1, and a
     * failed later page lowers it back.
     */
    private int pageNo = 1;

    /** 第一次自动刷新 */
    private boolean isFirst = true;

    /**
     * These drawable ids serve as each bean's selection state; myOnClick compares a bean's stored
     * id with the unchecked id to decide which way to toggle.
     */
    private Integer imgOff = R.drawable.contact_group_add_unchecked;// 未选定图片
    private Integer imgOn = R.drawable.contact_group_add_checked;// 选定图片

    RspStoreWorksListEnableSellBean rsp = new RspStoreWorksListEnableSellBean();

    /**
     * Static handle set in initView; onDestroy clears it only while it still points at this
     * activity, so a newer instance keeps its reference.
     */
    public static ShelvesworksActivity instance;

    /**
     * Passed to the AngentProtocolDialog builder in getStoreAgentDialog.
     */
    private int fromflag = 1;

    /** 当前可用作品列表 */
    private List<WorkStoreBean> mworkStroebean;

    /** 已经选择的作品 */
    private List<WorkStoreBean> ChooseList = new ArrayList<WorkStoreBean>();

    /**
     * Read from the "myFromFlag" extra in initData and forwarded under the same key to the
     * settings screen.
     */
    private int fromFlag = 0;

    /** 是否已经阅读过代售协议 */
    private boolean isStoreAgentRead;

    private ImageView iv_paper_play;

    /**
     * The base request hooks supply no parameters; this screen issues its requests through
     * LoadingUtils.loading in getShelvesWorksdata and initAuthorInfo.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean success, String message, String responseJsonData) {
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean success, String message, String responseJsonData) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shelvesworks);
        listView = (PullToRefreshListView) findViewById(R.id.shelves_list);
        imgempty = (ImageView) findViewById(R.id.img_Shelvesworks_empty);
        mbtNext = (TextView) findViewById(R.id.btn_next);
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);

        // Next stays hidden and the empty image stays visible until a response with at least one
        // work arrives.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        mbtNext.setVisibility(View.INVISIBLE);
        imgempty.setVisibility(View.VISIBLE);

        instance = this;

        // The loading dialog is dismissed when the response comes back, whatever its outcome.
        LoadingDialogUtils.showLoadingDialog(this);
        // The list is created before the first request so the callback can fill it; the adapter
        // later wraps this same list instance.
        mworkStroebean = new ArrayList<WorkStoreBean>();
        getShelvesWorksdata(pageNo);

    }

    @Override
    protected void initData() {
        // The launching intent must carry extras; Bundle.getInt yields 0 when "myFromFlag" is
        // absent.
        fromFlag = this.getIntent().getExtras().getInt("myFromFlag");
        System.out.println("-->>标志位fromFlag" + fromFlag);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        setBaseActivityTitleText("选择上架作品");
        setBaseActivityBottomOnClickListener(this);
    }

    @Override
    protected void initListener() {

        iv_paper_play.setOnClickListener(this);
        mbtNext.setOnClickListener(this);

    }

    /**
     * 点击事件
     */
    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
                break;

            case R.id.btn_next:
                // An empty selection only shows a notice, and a logged-out user gets the login
                // dialog. Only a logged-in user with at least one ticked work reaches the
                // authentication request.
                if (ChooseList.size() == 0) {
                    getDialog();
                } else {
                    if (UserInfoDao.isLogin()) {
                        initAuthorInfo();
                    } else {
                        LoginDialogUtils.showLoginJoinDialog(this, null);
                    }
                }
                break;
        }

    }

    /** 验证用户认证信息 */
    private int auth;
    private int cert;

    /**
     * Asks the server for the user's authentication state and decides from auth and cert whether
     * to forward the selection or ask for certification. A failed request, a non-zero code or null
     * data shows nothing.
     */
    private void initAuthorInfo() {
        if (!UserInfoDao.isLogin())
            return;
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserAuthorState(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean success, String message, String responseJsonData) {
                if (success) {
                    RspParamsBean rampsBean = RspUserDao.rspUserAuthor(responseJsonData);
                    if (rampsBean == null) return;
                    if (rampsBean.getCode() == 0) {
                        RspUserAuthenticationBean rspUserAuthenticationBean = (RspUserAuthenticationBean) rampsBean.getData();
                        if (rspUserAuthenticationBean != null) {
                            auth = rspUserAuthenticationBean.getAuth();
                            cert = rspUserAuthenticationBean.getCert();
                            // auth 2 goes straight on. Otherwise cert decides: 0 or 3 offers
                            // certification, 1 says the review is pending, and 2 goes on. Any
                            // other cert value does nothing, so a user with auth 1 and cert 1 only
                            // sees the pending notice.
                            if (2 == auth) {
                                Intent intent = new Intent(ShelvesworksActivity.this, ShelvesworksSettingActivity.class);
                                Bundle bundle = new Bundle();
                                // ChooseList is wrapped in a ChooseShelvesInfoList so it can
                                // travel as one serializable extra.
                                ChooseShelvesInfoList mChooseShelvesInfoList = new ChooseShelvesInfoList();
                                mChooseShelvesInfoList.setChooseShelvesInfoList(ChooseList);
                                System.out.println("-->>" + mChooseShelvesInfoList.getChooseShelvesInfoList().size());
                                bundle.putSerializable("ChooseShelvesInfoList", mChooseShelvesInfoList);
                                bundle.putInt("myFromFlag", fromFlag);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                            } else {
                                if (0 == cert) {//0-未认证
                                    onConfirmShowMessage();
                                } else if (1 == cert) {
                                    //您的认证资质正在审核中
                                    new PilotDialogV2(ShelvesworksActivity.this, "提示", "您的认证资质正在审核中", "确定", null , null , null).show();
                                } else if (2 == cert) {
                                    // Same forwarding as the auth 2 branch, here reached through
                                    // cert 2.
                                    Intent intent = new Intent(ShelvesworksActivity.this, ShelvesworksSettingActivity.class);
                                    Bundle bundle = new Bundle();
                                    ChooseShelvesInfoList mChooseShelvesInfoList = new ChooseShelvesInfoList();
                                    mChooseShelvesInfoList.setChooseShelvesInfoList(ChooseList);
                                    System.out.println("-->>" + mChooseShelvesInfoList.getChooseShelvesInfoList().size());
                                    bundle.putSerializable("ChooseShelvesInfoList", mChooseShelvesInfoList);
                                    bundle.putInt("myFromFlag", fromFlag);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                                } else if (3 == cert) {
                                    onConfirmShowMessage();
                                }
                            }
                        }
                    }
                }
            }

        });
    }

    private CertainShowDialog certainShowDialog;

    /**
     * 弹出是否要进行认证确定对话框
     */
    private void onConfirmShowMessage() {
        // The dialog is created once and reused. Its listener is replaced on every call, and
        // showing is skipped if it is already on screen.
        if (certainShowDialog == null) {
            certainShowDialog = new CertainShowDialog(this, R.style.shophistory);
        }
        if (!certainShowDialog.isShowing()) {
            certainShowDialog.show();
        }
        certainShowDialog.setOnClickAlertDialogListener(new CertainShowDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                certainShowDialog.dismiss();
                Bundle bundle = new Bundle();
                // CertificationActivity receives FromFlag 2 under the key "FromFlag", which
                // differs in case from "myFromFlag".
                bundle.putInt("FromFlag", 2);
                startBaseActivity(CertificationActivity.class, true, bundle);
            }

            @Override
            public void onClickTopView() {
                certainShowDialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                certainShowDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                certainShowDialog.dismiss();
            }
        });
    }


    /**
     * 获取可上架作品信息
     */
    private void getShelvesWorksdata(final int page) {
        // Fetches one page of works available for sale and merges it into the shared list. The
        // loading dialog and pull header are closed on every response, so the spinner stops even
        // on failure.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreWorksListEnableSell(UserInfoDao.getUserInfoSid(), String.valueOf(page));
            }

            @Override
            public void postExecute(boolean success, String message, String responseJsonData) {
                LoadingDialogUtils.dismissLoadingDialog();
                listView.onRefreshComplete();
                if (success) {
                    RspParamsBean response = RspStoreDao.rspStoreWorksListEnableSellBean(responseJsonData);
                    if (response.getCode() == 0) {
                        RspStoreWorksListEnableSellBean rsp = (RspStoreWorksListEnableSellBean) response.getData();
                        if (rsp != null) {
                            // Every bean in a non-empty page is reset to the unchecked image, so
                            // freshly loaded works always start unticked.
                            if (rsp != null && rsp.getData().size() > 0) {
                                mbtNext.setVisibility(View.VISIBLE);
                                imgempty.setVisibility(View.INVISIBLE);

                                for (int i = 0; i < rsp.getData().size(); i++) {
                                    rsp.getData().get(i).setOriginalchoose(R.drawable.contact_group_add_unchecked);
                                }
                            }

                            // Only the first successful response builds the adapter and decides
                            // whether pulling is enabled; later ones just append.
                            if (isFirst) {
                                SetListView(rsp);
                                isFirst = false;
                            } else {
                                // New beans are appended and duplicates are then dropped by
                                // worksId, compared as strings. The inner loop runs from the end,
                                // so a removal never shifts an index still to be visited, and the
                                // first occurrence wins. Example: ids [5, 7, 5] give i=0, j=2 a
                                // match, leaving [5, 7], so an existing, possibly ticked bean is
                                // kept over the newly loaded one.
                                mworkStroebean.addAll(rsp.getData());
                                for (int i = 0; i < mworkStroebean.size(); i++) {
                                    for (int j = mworkStroebean.size() - 1; j > i; j--) {
                                        if ((mworkStroebean.get(j).getWorksId() + "").equals(mworkStroebean.get(i).getWorksId() + "")) {
                                            mworkStroebean.remove(j);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Returning here on code 0 keeps pageNo. Only failed or non-zero responses
                        // fall through to the rollback below.
                        return;
                    }
                }
                // A failed later page is given back, so the next pull requests it again.
                if (page > 1) {
                    pageNo = page - 1;
                }
            }
        });
    }

    /**
     * Wraps the shared list in a new adapter whose clicks go to mListener. When the first page
     * says there is no more, no refresh listener is set and the list stays non-pullable.
     */
    private void SetListView(final RspStoreWorksListEnableSellBean response) {
        mworkStroebean.addAll(response.getData());
        adapter = new ShelvesworksAdapter(ShelvesworksActivity.this, mworkStroebean, mListener);
        listView.setAdapter(adapter);

        // 加载更多的初始状态
        if (response.isMore()) {
            imgempty.setVisibility(View.INVISIBLE);
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    initListData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    LoadmoreData();
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    private void initListData() {
        // The list is not cleared: the reloaded page 1 is appended and deduplicated in the
        // callback, so earlier pages stay visible.
        pageNo = 1;
        removeDuplicateChooseImage();
        getShelvesWorksdata(pageNo);
        // This runs before the response arrives; the visible change comes from the callback's own
        // notifyDataSetChanged.
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     */
    private void LoadmoreData() {
        // pageNo is raised before the request; getShelvesWorksdata lowers it if the request fails.
        pageNo = pageNo + 1;
        getShelvesWorksdata(pageNo);
        // As in initListData, this notify precedes the response; new rows appear once the callback
        // appends them.
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the selection without resetting the beans' checked images.
     */
    private void CleanChooseImage() {
        ChooseList.clear();
    }

    /**
     * Same end-first, keep-first worksId deduplication as the page merge, applied to the selection
     * list.
     */
    private void removeDuplicateChooseImage() {
        for (int i = 0; i < ChooseList.size(); i++) {
            for (int j = ChooseList.size() - 1; j > i; j--) {
                if ((ChooseList.get(j).getWorksId() + "").equals(ChooseList.get(i).getWorksId() + "")) {
                    ChooseList.remove(j);
                }
            }
        }
    }

    /**
     * 改变点击时状态
     */
    private void ChangeChooseImage(int postion, boolean click) {
        // Stores the checked or unchecked drawable id on the bean at postion and redraws. The
        // caller keeps ChooseList in step.
        WorkStoreBean bean = mworkStroebean.get(postion);
        if (click) {
            bean.setOriginalchoose(imgOn);
        } else {
            bean.setOriginalchoose(imgOff);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 选择作品的点击处理
     */
    private ShelvesworksAdapter.MyClickListener mListener = new ShelvesworksAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            WorkStoreBean bean = mworkStroebean.get(position);
            // The stored Integer is compared by value with the unchecked id. A match means the
            // bean is unticked, so it becomes ticked and is added; otherwise it is unticked and
            // the first element equal to it is removed from ChooseList.
            if (bean.getOriginalchoose().equals(R.drawable.contact_group_add_unchecked)) {
                ChangeChooseImage(position, true);
                ChooseList.add(bean);
            } else {
                ChangeChooseImage(position, false);
                ChooseList.remove(bean);
            }
        }
    };

    /**
     * 未选择作品信息弹出框
     */
    private void getDialog() {
        // Shown only when Next is pressed with nothing selected; its single button just dismisses
        // it.
        PilotDialog.Builder builder = new PilotDialog.Builder(this);
        builder.setMessage("您还没有选择作品");
        builder.setPositiveButton("我知道了", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the play icon back in line with the shared audio state each time the screen
        // returns to the foreground.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
        // Runs on every resume, so the protocol dialog can reappear each time while the stored
        // read flag stays false.
        CheckReadAgentstate();
    }

    /**
     * 检测是否已经阅读过代售协议.如果没有阅读,则弹出阅读框
     */
    private void CheckReadAgentstate() {
        // Only a logged-in user with a non-null sid is checked; otherwise no dialog appears.
        if (UserInfoDao.isLogin()) {
            if (UserInfoDao.getUserInfoSid() != null) {
                // 读取是否已经阅读过代售协议
                isStoreAgentRead = UserInfoDao.getStoreAgentRead();
                if (isStoreAgentRead == false) {
                    getStoreAgentDialog();
                }
            }
        }
    }

    private void getStoreAgentDialog() {
        // Builds a fresh protocol dialog on each call using fromflag (1).
        AngentProtocolDialog.Builder builder = new AngentProtocolDialog.Builder(this, fromflag);
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared audio progress from updating this activity's icon after destruction.
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
        if (instance == this) {
            instance = null;
        }
    }
}
