/*
 * Runs a shop screen that loads a banner strip, a list of the latest works and works grouped by
 * genre, and the shopping-cart count, then routes banner taps by type to other screens or to an
 * APK download-and-install flow. Every network load goes through LoadingUtils with an OnLoading
 * pair: prepareData builds the request and postExecute parses the reply and updates views. The
 * lists live in one StoreAllWorksInfos instance shared with the adapter, so each load replaces its
 * part, notifies the adapter and resizes the list. The action bar appears twice, once in the
 * scrolling content and once as an overlay that onScroll keeps pinned.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ShopFragmentAdapter;
import com.mirivex.app.xiaoyang.banner.widget.banner.base.BaseBanner;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherBannerListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCartCountBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreLastedWorksListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksGetPriceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksIndexBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerItemBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerShopBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.StoreAllWorksInfos;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorkGenreBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PermissionUtils;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;
import com.mirivex.app.xiaoyang.view.ImageBannerView;
import com.mirivex.app.xiaoyang.view.MyScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * initView must run before initData and initListener, because both use the views it looks up; the
 * scroll callback only moves the overlay bar.
 */
public class ShopActivity extends BaseActivity implements MyScrollView.OnScrollListener {

    private final static String TAG = "MainShopActivity";

    private MyScrollView myScrollView;
    private RelativeLayout mBuyLayout;
    private RelativeLayout mTopBuyLayout;
    private ImageLoader imageLoader;

    /**
     * The same instance is handed to the adapter in initData, so the setLastWorks and
     * setOthersWorks calls in the load callbacks change what the list shows once
     * notifyDataSetChanged runs.
     */
    private StoreAllWorksInfos allWorks = new StoreAllWorksInfos();
    private TextView tv_title;

    private ListView lv_fragment_shop;
    private ShopFragmentAdapter myShopAdapter;
    private ImageView img_base_activity_bottom_back, img_base_activity_bottom_play;
    /**
     * Decides which load writes the disk cache: the first genre-index reply writes it and clears
     * the flag, and only after that do latest-works replies write it too.
     */
    private Boolean isFirst = true;

    private ImageBannerView bannerView;
    /**
     * Replaced by the list from the last successful banner reply; SetBannerData works on the list
     * it is passed, not on this field.
     */
    ArrayList<BannerShopBean> shopBanners = new ArrayList<>();

    private LinearLayout tv_buy;
    private LinearLayout tv_shelves;
    private TextView tv_badge;
    private LinearLayout top_tv_buy;
    private LinearLayout top_tv_shelves;
    private TextView top_tv_badge;
    private RelativeLayout parent_layout;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils with the same mPermissionGrant used by the game
        // banner, so a granted record-audio request ends in that listener.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void allPostExecute(boolean flag, String url, String result) {

    }

    /**
     * Returns no request parameters; each load below builds its own request inside an OnLoading
     * callback and handles the reply there.
     */
    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean flag, String url, String result) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop);

        tv_title = (TextView) findViewById(R.id.tv_base_title);
        tv_title.setText("商店");

        lv_fragment_shop = (ListView) findViewById(R.id.lv_shopfragment_shop);
        lv_fragment_shop.setFocusable(false);   //取消焦点

        myScrollView = (MyScrollView) findViewById(R.id.fragment_shop_scrollView);
        mBuyLayout = (RelativeLayout) findViewById(R.id.fragment_stick_action_layout);
        mTopBuyLayout = (RelativeLayout) findViewById(R.id.top_fragment_stick_action_layout);
        bannerView = (ImageBannerView) findViewById(R.id.fragment_shop_banner);

        // The in-content bar and the overlay bar are inflated from the same child ids, so each
        // lookup is scoped to its parent layout to get two separate views.
        tv_buy = (LinearLayout) findViewById(R.id.fragment_stick_action_layout).findViewById(R.id.LLayout_BuyCar_icon);
        tv_shelves = (LinearLayout) findViewById(R.id.fragment_stick_action_layout).findViewById(R.id.LLayout_shelves_icon);
        tv_badge = (TextView) findViewById(R.id.fragment_stick_action_layout).findViewById(R.id.stick_shop_badgeView);

        // Because both copies share ids, one case in processCilck handles the click from either
        // bar.
        top_tv_buy = (LinearLayout) findViewById(R.id.top_fragment_stick_action_layout).findViewById(R.id.LLayout_BuyCar_icon);
        top_tv_shelves = (LinearLayout) findViewById(R.id.top_fragment_stick_action_layout).findViewById(R.id.LLayout_shelves_icon);
        top_tv_badge = (TextView) findViewById(R.id.top_fragment_stick_action_layout).findViewById(R.id.stick_shop_badgeView);
        img_base_activity_bottom_back = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
        ((RelativeLayout) findViewById(R.id.rl_scrip_comment)).setVisibility(8);
        parent_layout = (RelativeLayout) findViewById(R.id.parent_layout);
        img_base_activity_bottom_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void initData() {
        // The default configuration is built from this activity each time initData runs.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // 创建myShopAdapter，传入相关参数
        myShopAdapter = new ShopFragmentAdapter(ShopActivity.this, allWorks);
        // 绑定到Listview
        lv_fragment_shop.setAdapter(myShopAdapter);

        // Banners load for every user; the list and cart loads in getLoginstatus run only for a
        // logged-in user with a session id.
        getShoppBanner();
        getLoginstatus();
    }

    @Override
    protected void initListener() {
        tv_buy.setOnClickListener(this);
        tv_shelves.setOnClickListener(this);
        top_tv_buy.setOnClickListener(this);
        top_tv_shelves.setOnClickListener(this);
        img_base_activity_bottom_back.setOnClickListener(this);

        myScrollView.setOnScrollListener(this);

        img_base_activity_bottom_play.setOnClickListener(this);

        // A layout pass sets the overlay bar back to its layout position, so onScroll is reapplied
        // after each global layout to keep the pinned position.
        parent_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(myScrollView.getScrollY());
            }
        });
    }


    @Override
    protected void processCilck(int id) {

        // The ids here belong to views in both action bars plus the bottom back and play buttons;
        // any other id does nothing.
        switch (id) {
            //购物车
            case R.id.LLayout_BuyCar_icon:
                // A logged-in user whose session id is null gets no screen and no toast; only a
                // logged-out user sees the login toast.
                if (UserInfoDao.isLogin()) {
                    if (UserInfoDao.getUserInfoSid()!=null){
                        startActivity(new Intent(ShopActivity.this, ShoppingCartActivity.class));
                        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    }
                } else {

                    getLoginDialog();
                }


                break;

            //货架
            case R.id.LLayout_shelves_icon:
                if (UserInfoDao.isLogin()) {
                    if (UserInfoDao.getUserInfoSid()!=null){
                        Intent intent = new Intent(ShopActivity.this, ShelvesworksActivity.class);
                        Bundle bundle = new Bundle();
                        // Tells the shelves screen it was opened from here, using flag value 1.
                        bundle.putInt("myFromFlag",1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    }
                } else {
                    getLoginDialog();
                }

                break;
            case R.id.img_base_activity_bottom_back:
                finish();
                break;

            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(ShopActivity.this, img_base_activity_bottom_play, null);
                break;

            default:
                break;
        }
    }

    private void getLoginDialog() {
        Toast.makeText(this, "请先登录哦~", Toast.LENGTH_SHORT).show();
    }

    /**
     * The banner is filled only when the request finished, the code is 0 and the shop list has at
     * least one item; otherwise the banner view is left as laid out.
     */
    private void getShoppBanner() {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqOtherDao.reqBannerList();
            }

            @Override
            public void postExecute(boolean finishFlag, String errmsg, String result) {
                if (finishFlag) {
                    RspParamsBean rspParamsBean = RspOtherDao.rspBannerList(result);
                    // A null bean or a non-zero code is dropped without a message.
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspOtherBannerListBean bannerBean = (RspOtherBannerListBean) rspParamsBean.getData();
                        shopBanners = bannerBean.getShop();
                        if (shopBanners != null && shopBanners.size() > 0) {
                            SetBannerData(shopBanners);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one BannerItemBean per shop item holding only its picture URL, so banner position i
     * matches shopdata index i in the click handler.
     */
    private void SetBannerData(ArrayList<BannerShopBean> shopdata) {
        ArrayList<BannerItemBean> imgBanners = new ArrayList<>();
        for (int i = 0; i < shopdata.size(); i++) {
            BannerItemBean banner = new BannerItemBean();
            banner.imgUrl = shopdata.get(i).getPic();
            imgBanners.add(banner);
        }
        bannerView.setSource(imgBanners).startScroll();
        //点击事件
        bannerView.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Taps are allowed for logged-in users; a logged-out user is sent to the login
                // dialog only when the item requires login, otherwise the item opens as normal.
                boolean envLogin = shopdata.get(position).isRequiredLogin();
                BannerShopBean shopBannerBean = shopdata.get(position);
                if (UserInfoDao.isLogin()) {
                    initViewPagerList(shopBannerBean);
                } else {
                    if (envLogin) {
                        LoginDialogUtils.showLoginJoinDialogV2(ShopActivity.this, null);//去登录/登录页面
                    } else {
                        initViewPagerList(shopBannerBean);
                    }
                }
            }
        });
    }

    /**
     * 查询别人文件夹作品
     */
    private void requestAlbumWorkData(final String forlderId) {
        // Looks up another user's folder by id and opens the folder work list with it.
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                ReqParamsBean reqParamsBean = null;
                if (UserInfoDao.isLogin()) {
                    // Uses the session id when logged in and an empty id otherwise, so a
                    // logged-out user can still ask for the folder.
                    reqParamsBean = ReqAlbumDao.reqUserFolder(UserInfoDao.getUserInfoSid(), forlderId);
                } else {
                    reqParamsBean = ReqAlbumDao.reqUserFolder("", forlderId);
                }
                return reqParamsBean;
            }

            @Override
            public void postExecute(boolean finishFlag, String errmsg, String result) {
                if (finishFlag) {
                    RspParamsBean rspParamsBean = RspAlbumDao.rspUserFolder(result);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        AlbumFolderListBean mData = (AlbumFolderListBean) rspParamsBean.getData();
                        if (mData != null) {
                            Intent intent = new Intent(ShopActivity.this, MyAlbumWorkListActivity.class);
                            Bundle bundle = new Bundle();
                            // Copies the folder id, resource count and title into a second bean;
                            // the target screen receives both the full folder bean and this copy
                            // under separate keys.
                            RspAlbumCreateBean rspAlbumCreateBean = new RspAlbumCreateBean();
                            rspAlbumCreateBean.setFolderId(mData.getFolderId());
                            rspAlbumCreateBean.setResCount(mData.getResCount());
                            rspAlbumCreateBean.setTitle(mData.getTitle());
                            bundle.putString("FromMark", "PersonalCenterModify");
                            bundle.putString("UserMark", "Other");
                            bundle.putSerializable("ModifyData", mData);
                            bundle.putInt("FolderId", mData.getFolderId());
                            bundle.putSerializable("AlbumFolderListBean", rspAlbumCreateBean);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else if (rspParamsBean != null) {

                        // A non-zero code shows the server's message; a null bean shows nothing.
                        Toast.makeText(ShopActivity.this, rspParamsBean.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Banner查询作品价格(根据所传入的作品ID，获取价格)
     */
    private void getBannerWorksPrice(final ArrayList<WorksDto> mWorkList) {
        // Only the first work in the list is priced, because initViewPagerList always passes a
        // one-item list.
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                // The works id is sent as its decimal string.
                return ReqStoreDao.reqStoreWorksGetPrice(String.valueOf(mWorkList.get(0).getWorksId()));
            }

            @Override
            public void postExecute(boolean finishFlag, String errmsg, String result) {
                if (finishFlag) {
                    RspParamsBean rspParamsBean = RspStoreDao.rspStoreWorksGetPrice(result);
                    if (rspParamsBean == null) {
                        return;
                    }
                    if (rspParamsBean.getCode() == 0) {
                        if (rspParamsBean != null) {
                            RspStoreWorksGetPriceBean priceBean = (RspStoreWorksGetPriceBean) rspParamsBean.getData();
                            if (priceBean != null) {
                                // A plain price wins; if it is null but the list of use prices is
                                // present, the first entry's price is sent instead, and if both
                                // are null nothing opens.
                                if (priceBean.getPrice() != null) {
                                    Intent intent = new Intent(ShopActivity.this, AudioPlayerActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userId", mWorkList.get(0).getUserId());
                                    bundle.putInt("currentPosition", 0);
                                    bundle.putString("audiovalue", priceBean.getPrice());
                                    bundle.putString("bannershop", "shopFragment");
                                    bundle.putSerializable("AudioList", mWorkList);
                                    intent.putExtras(bundle);

                                    // Every path that opens the player sets MUSICTYPE to 37 first,
                                    // and the player always starts at position 0 of the one-item
                                    // list.
                                    GlobleStateAudio.MUSICTYPE = 37;
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                                } else if (priceBean.getUsePrice() != null) {

                                    Intent intent = new Intent(ShopActivity.this, AudioPlayerActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userId", mWorkList.get(0).getUserId());
                                    bundle.putInt("currentPosition", 0);
                                    // Takes the first use price, so the list is expected to hold
                                    // at least one entry.
                                    bundle.putString("audiovalue", priceBean.getUsePrice().get(0).getPrice());
                                    bundle.putString("bannershop", "shopFragment");
                                    bundle.putSerializable("AudioList", mWorkList);
                                    intent.putExtras(bundle);

                                    GlobleStateAudio.MUSICTYPE = 37;
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                                }
                            }
                        }
                    } else if (rspParamsBean.getCode() == -1) {
                        // Codes -1 and -2 only show a toast; any code other than 0, 1, -1 and -2
                        // is dropped.
                        Toast.makeText(ShopActivity.this, "作品ID不能为空", Toast.LENGTH_SHORT).show();

                    } else if (rspParamsBean.getCode() == -2) {
                        Toast.makeText(ShopActivity.this, "作品不存在", Toast.LENGTH_SHORT).show();
                    } else if (rspParamsBean.getCode() == 1) {
                        // Code 1 opens the player with the same extras but with no audiovalue
                        // price.
                        Intent intent = new Intent(ShopActivity.this, AudioPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", mWorkList.get(0).getUserId());
                        bundle.putInt("currentPosition", 0);
                        bundle.putString("bannershop", "shopFragment");
                        bundle.putSerializable("AudioList", mWorkList);
                        intent.putExtras(bundle);

                        GlobleStateAudio.MUSICTYPE = 37;
                        startActivity(intent);
                        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    }
                }
            }
        });
    }

    /**
     * When the user is logged out or has no session id, none of the three loads runs, so allWorks
     * keeps its empty initial state and the badge stays as laid out.
     */
    public void getLoginstatus() {
        //用户信息
        if (UserInfoDao.isLogin()) {
            if (UserInfoDao.getUserInfoSid()!=null){
                // Always asks for the first page.
                getStoreLastWorksNew("1"); //第一页
                getStoreWorksIndexNew();
                getShoppingCartCount();
            }
        }
    }


    //获取最新作品
    public void getStoreLastWorksNew(final String PageNo) {
        // Replaces the latest works in allWorks with the page from the reply, without appending to
        // earlier pages.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreLastedWorksNew(UserInfoDao.getUserInfoSid(), PageNo);
            }

            @Override
            public void postExecute(boolean flag, String url, String result) {
                if (flag) {
                    RspParamsBean rspParamsBean = RspStoreDao.rspStoreLastedWorksNew(result);
                    if (rspParamsBean.getCode() == 0) {

                        if (rspParamsBean.getData() != null) {
                            RspStoreLastedWorksListBean newWorks = (RspStoreLastedWorksListBean) rspParamsBean.getData();
                            // Sets only the latest-works part of the shared object; the genre part
                            // from getStoreWorksIndexNew is kept.
                            allWorks.setLastWorks(newWorks.getData());
                            // The cache is written only after the genre index has been cached
                            // once, so the file holds both parts once both loads have landed.
                            if (!isFirst){
                                WriteCache(allWorks);
                            }
                            // The adapter is notified before the height is measured, so the
                            // measured rows come from the new data.
                            if (myShopAdapter != null && lv_fragment_shop != null){
                                myShopAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(lv_fragment_shop);
                            }
                        }
                    } else if (rspParamsBean.getCode() == -1) {

                        Toast.makeText(ShopActivity.this, "页码无效", Toast.LENGTH_SHORT).show();

                    }

                }
            }
        });
    }

    //获取其它作品
    public void getStoreWorksIndexNew() {
        // Loads the genre index, drops genres that have no works, and stores the rest as the
        // second part of allWorks.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreWorksIndexNew();
            }

            @Override
            public void postExecute(boolean flag, String url, String result) {
                if (flag) {

                    RspParamsBean rspParamsBean = RspStoreDao.rspStoreWorksIndexNew(result);
                    if (rspParamsBean.getCode() == 0) {
                        if (rspParamsBean.getData() != null) {
                            RspStoreWorksIndexBean newWorks = (RspStoreWorksIndexBean) rspParamsBean.getData();
                            //没数据不显示
                            for (int i = newWorks.getWorkGenreBeans().size()-1; i >=0; i--) {
                                // The loop runs from the last index down, so removing a genre
                                // never shifts one still to be visited; for example [A empty, B
                                // with 3 works, C empty] leaves [B].
                                WorkGenreBean genreBean = newWorks.getWorkGenreBeans().get(i);
                                if (genreBean.getWorks().isEmpty() && genreBean.getWorks().size() == 0){
                                    newWorks.getWorkGenreBeans().remove(genreBean);
                                }
                            }
                            // The server's genre list, now without empty genres, becomes the list
                            // the adapter reads.
                            allWorks.setOthersWorks(newWorks.getWorkGenreBeans());

                            // The first genre reply writes the cache and clears isFirst, which
                            // lets later latest-works replies write it as well.
                            if (isFirst){
                                WriteCache(allWorks);
                                isFirst = false;
                            }

                            if (myShopAdapter != null && lv_fragment_shop != null){
                                myShopAdapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(lv_fragment_shop);
                                LogUtils.info("商城adapter","notifyDataSetChanged");
                            }

                        } else {

                            Toast.makeText(ShopActivity.this, "数据为空...", Toast.LENGTH_SHORT).show();

                        }
                    }

                }
            }


        });
    }

    /**
     * Serializes the whole shared object to the file "shop" in the shop folder, creating it if
     * needed and overwriting it otherwise; any failure is only printed, so callers carry on as if
     * it worked.
     */
    private void WriteCache(StoreAllWorksInfos allWorks) {

        File cacheFile = null;
        FileOutputStream fos = null;
        ObjectOutputStream objfos = null;
        // StoreAllWorksInfos must be Serializable, or writeObject throws NotSerializableException,
        // which the catch below swallows.
        cacheFile = new File(PilotFileUtils.getShopFolder() + "/shop");
        try {
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            // Opening the stream truncates an existing file, so each call keeps only the latest
            // snapshot.
            fos = new FileOutputStream(cacheFile);
            objfos = new ObjectOutputStream(fos);

            objfos.writeObject(allWorks);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The object stream is closed before the file stream it wraps, and each close has its
            // own catch so a failure in the first still lets the second run.
            if (objfos != null) {
                try {
                    objfos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Also called from onResume, so the badge is refreshed each time the screen comes back, for
     * example after the cart screen.
     */
    private void getShoppingCartCount() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoreCartCount(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean flag, String url, String result) {
                if (flag) {

                    RspParamsBean bean = RspStoreDao.rspStoreCartCount(result);
                    // Both badges always get the same state: a null or zero count hides them, 1 to
                    // 10 shows the number, and above 10 shows two dots, so 7 shows "7" and 15
                    // shows "••".
                    if (bean.getCode() == 0) {

                        RspStoreCartCountBean cartCount = (RspStoreCartCountBean) bean.getData();
                        if (bean.getData() != null) {
                            if (cartCount.getCount() == null) {
                                tv_badge.setVisibility(View.INVISIBLE);
                                top_tv_badge.setVisibility(View.INVISIBLE);
                            } else if (Integer.valueOf(cartCount.getCount()) == 0) {
                                tv_badge.setVisibility(View.INVISIBLE);
                                top_tv_badge.setVisibility(View.INVISIBLE);
                            } else if (Integer.valueOf(cartCount.getCount()) <= 10) {
                                // Negative counts also land here and are shown as they are.
                                tv_badge.setVisibility(View.VISIBLE);
                                top_tv_badge.setVisibility(View.VISIBLE);
                                tv_badge.setText(String.valueOf(cartCount.getCount()));
                                top_tv_badge.setText(String.valueOf(cartCount.getCount()));
                            } else if (Integer.valueOf(cartCount.getCount()) > 10) {
                                // Counts above 10 show a fixed mark instead of the number.
                                tv_badge.setVisibility(View.VISIBLE);
                                top_tv_badge.setVisibility(View.VISIBLE);
                                tv_badge.setText("••");
                                top_tv_badge.setText("••");
                            }


                        }


                    }


                }
            }

        });

    }

    /**
     * Sizes the list to show every row at once, so the enclosing scroll view scrolls the whole
     * page and the list itself never needs to scroll.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        // Sums measured row heights; for three rows of 100 px and a 2 px divider the result is 300
        // + 2 × 2 = 304.
        int totalHeight = 0;

        // Each row is built fresh with no convert view, so every row is inflated and bound once
        // per call.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so each row reports the height
            // it wants without a width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // Dividers fall only between rows, hence count minus one; Math.max keeps an empty adapter
        // at 0 instead of minus one divider.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // Setting the params again makes the list request a new layout with the new height.
        listView.setLayoutParams(params);
    }

    /**
     * Keeps the overlay bar at whichever is lower of the scroll offset and the in-content bar's
     * top, so it sits over the in-content bar until that bar would scroll away and then stays at
     * the scroll offset.
     */
    @Override
    public void onScroll(int scrollY) {
        // For example, with the in-content bar at top 400, a scroll of 150 keeps the overlay at
        // 400, and a scroll of 600 moves it to 600.
        int margin = Math.max(scrollY, mBuyLayout.getTop());
        // Calls layout directly with the overlay's current width and height, which moves it
        // without changing its size.
        mTopBuyLayout.layout(0, margin, mTopBuyLayout.getWidth(), margin + mTopBuyLayout.getHeight());
    }

    /**
     * 注释：回到页面时刷新数据
     */
    @Override
    public void onResume() {
        // The play icon is synced with the shared player state each time the screen returns.
        super.onResume();
        Log.i(TAG, "onResume called.");
        GlobleStateAudio.playingProgress(img_base_activity_bottom_play, GlobleStateAudio.isPlaying());

        // Refreshes the cart badge on each return, using whatever session id is current.
        getShoppingCartCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the play icon from the shared progress hook so the player no longer updates a
        // destroyed view.
        GlobleStateAudio.onPlayingProgressDestory(img_base_activity_bottom_play);
    }


    /**
     * Shared by the game banner request and onRequestPermissionsResult; only the record-audio code
     * starts the game screen, other codes are ignored.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtils.CODE_RECORD_AUDIO:
                    startActivity(new Intent(ShopActivity.this, AudioRecordGame.class));
                    break;
            }
        }
    };

    /**
     * 跳转事件
     */
    private void initViewPagerList(BannerShopBean mData) {
        // Routes a banner item by its type string; a type not listed below does nothing.
        if (mData == null) {
            return;
        }

        // The data field means something different per type: a user id, a works id, a URL, an
        // album or tweet id, a video slug, or a folder id.
        final String type = mData.getType();
        final String data = mData.getData();
        // The type is compared with equals on the type value, so it is expected to be non-null.
        if (type.equals("user")) {
            Intent intent = new Intent(ShopActivity.this, PersonalCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", data);
            bundle.putString("fromWhere", "SHOPFRAGMENT");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type.equals("works")) {
            // Builds a one-item work list from the banner: works id from data, user id from id,
            // title, and cover from the picture, with an empty nickname; the price lookup then
            // decides how the player opens.
            ArrayList<WorksDto> mWorkList = null;
            WorksDto mWorksDto = null;
            UserDto userDto = null;
            mWorkList = new ArrayList<WorksDto>();
            mWorksDto = new WorksDto();
            // Both the data and the id fields must hold decimal integers here.
            mWorksDto.setWorksId(Integer.valueOf(mData.getData()));

            mWorksDto.setUserId(Integer.valueOf(mData.getId()));
            mWorksDto.setTitle(mData.getTitle());
            userDto = new UserDto();
            userDto.setNickName("");
            mWorksDto.setUser(userDto);
            mWorksDto.setCover(mData.getPic());
            mWorkList.add(mWorksDto);

            // The player is opened from the price reply, not here.
            getBannerWorksPrice(mWorkList);
        } else if (type.equals("web")) {
            // 自定义链接跳转
            if (!TextUtils.isEmpty(mData.getData())) {
                // A link ending in ".apk" asks before downloading instead of opening the web
                // screen.
                if (mData.getData().endsWith(".apk")) {// 判断是否是apk.
                    hintAlerDialog(mData);
                    return;
                }
            }
            // Other web links open the web screen with type 2 and the banner's data, id, picture,
            // title and method.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);// 自定义链接
            bundle.putString("data", mData.getData());// 自定义链接
            bundle.putString("id", mData.getId());// 用户ID
            bundle.putString("pic", mData.getPic());// 图片
            bundle.putString("title", mData.getTitle());// 标题
            bundle.putString("method", mData.getMethod());
            Intent intent = new Intent(ShopActivity.this, WebViewActivity.class);// 跳转到网页展示界面
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type.equals("album")) {
            // 跳转到专辑页面
            Intent intent = new Intent(ShopActivity.this,
                    BannerTweetActivity.class);
            Bundle bundle = new Bundle();
            // The album id is parsed as an integer, so the data field must be numeric.
            int intTweetId = Integer.parseInt(data);
            bundle.putInt("tweetId", intTweetId);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type.equals("tweet")) {
            // 跳转到动态界面
            Intent intent = new Intent(ShopActivity.this,
                    PaperDetailActivity.class);
            // Opens the tweet detail at position 0 with a comment total of 0, taking tweet id from
            // data and user id from id.
            Bundle bundle = new Bundle();
            bundle.putInt("tweetId", Integer.parseInt(data));// 动态ID
            bundle.putInt("userId", Integer.parseInt(mData.getId()));// 用户ID
            bundle.putInt("position", 0);// 点击的item的位置
            bundle.putInt("mCommentTotal", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type.equals("live")) {
            // 直播
            Intent intent = new Intent(ShopActivity.this, LiveVideoActivity.class);
            // Opens a live video with state 2, the slug from data, and the user id parsed from id.
            Bundle bundle = new Bundle();
            bundle.putString("slug_code", data);// 视频的slug_code
            bundle.putInt("video_state", 2);// 直播
            bundle.putInt("userId", Integer.parseInt(mData.getId()));// 用户ID
            bundle.putInt("video_position", 0);// 点击的item的位置
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type.equals("folder")) {
            // 专辑
            requestAlbumWorkData(data);
        } else if (type.equals("game")) {
            // 调用游戏
            if (GlobleStateAudio.mMediaPlayer != null) {
                // The shared player is paused, if it is playing, before the game is requested.
                if (GlobleStateAudio.mMediaPlayer.isPlaying()) {
                    GlobleStateAudio.mMediaPlayer.pause();
                }
            }
            // The game screen opens from mPermissionGrant once record audio is granted.
            PermissionUtils.setContext(this);
            PermissionUtils.requestPermission(this, PermissionUtils.CODE_RECORD_AUDIO,
                    mPermissionGrant);

        }
    }

    /**
     * Dialog提示安装apk
     */
    private void hintAlerDialog(final BannerShopBean mData) {
        // An empty or null title falls back to a default label.
        String title = !TextUtils.isEmpty(mData.getTitle()) ? mData.getTitle() : "全新apk";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage("体验一下~");
        // Starting the download comes before closing the dialog; cancel just closes it.
        builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showDownloadingDialog(mData);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /*---------------------------------下载APK---------------------------------*/
    private ProgressDialog pro;
    /**
     * Set by showDownloadingDialog and cancelled from the progress dialog's cancel listener; pro
     * is created by createDownloadingDialog before each download.
     */
    private HttpHandler downHandler;

    /**
     * Downloads the banner's APK to a part file, renames it to the final name on success and opens
     * the installer; an existing final file is installed at once without downloading.
     */
    private void showDownloadingDialog(BannerShopBean mData) {
        if (mData == null) {
            return;
        }
        String title = "";
        if (mData.getTitle() == null) {
            title = "other";
        } else {
            title = mData.getTitle();
        }
        // A null title becomes "other", so the files are other.apk and other.part.apk.
        final File targetFile = resolveApkFile(title);
        // Appending ".part" before resolving gives the name title.part.apk in the same folder.
        File partFile = resolveApkFile(title + ".part");
        if (targetFile == null || partFile == null) {
            return;
        }
        // fileIsExist itself opens the installer when the file is already there, so returning here
        // skips only the download.
        if (fileIsExist(title)) {
            return;
        }
        // The dialog is created before the download starts, because onStart and onLoading use pro.
        HttpUtils http = new HttpUtils();
        createDownloadingDialog();
        final String finalTitle = title;
        // Downloads from the banner's data URL into the part file.
        downHandler = http.download(mData.getData(),
                partFile.getAbsolutePath(), true, true,
                new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // Cancelling the dialog runs its cancel listener, which also calls
                        // downHandler.cancel after this success.
                        pro.cancel();//取消Dialog

                        // The installer opens only when the result file exists and the rename to
                        // the final name succeeds.
                        if (responseInfo.result != null && responseInfo.result.renameTo(targetFile)) {
                            installNewVersion(finalTitle);
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // The maximum is set on every progress call, since the total is known only
                        // once loading reports it.
                        setAllMax(total);
                        updateDownloadingPercent(total, current, isUploading);
                        super.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onStart() {
                        // The dialog is shown when the transfer starts, not when it is created.
                        pro.show();//显示Dialog
                        super.onStart();
                    }

                    @Override
                    public void onCancelled() {
                        // Only the default behaviour; the dialog is closed by the cancel listener,
                        // not here.
                        super.onCancelled();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Dismiss, not cancel, so the cancel listener and downHandler.cancel do
                        // not run on failure.
                        pro.dismiss();
                        Toast.makeText(ShopActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * @param title 文件名称
     */
    private boolean fileIsExist(String title) {
        // Returns true and opens the installer as a side effect when the resolved APK is a regular
        // file; false means nothing was done.
        File apkfile = resolveApkFile(title);
        if (apkfile != null && apkfile.isFile()) {
            installNewVersion(title);// 安装
            return true;
        }
        return false;
    }

    //versionFileName 文件名称
    private void installNewVersion(String versionFileName) {
        // 新App安装包路径
        File apk = resolveApkFile(versionFileName);
        // A null from resolveApkFile means the title resolved outside the APK folder, so no
        // installer opens.
        if (apk == null) {
            return;
        }
        // Hands the system installer a file Uri with the package-archive type.
        String path = apk.getAbsolutePath();
        // Android调用系统的应用管理器
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 根据获取的apk文件的Uri和apk文件格式进行安装
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        // Adds the new-task flag to the installer intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Maps a title to a file named title + ".apk" under the mine folder's apk directory, returning
     * null unless its canonical path stays inside that directory.
     */
    private File resolveApkFile(String title) {
        // For example, "Game" gives apk/Game.apk, while "../x" resolves outside the folder and
        // returns null.
        File folder = new File(PilotFileUtils.getMineFolder() + "/apk/");
        File apk = new File(folder, title + ".apk");
        try {
            // Comparing against the folder path plus a separator stops a sibling folder whose name
            // starts with "apk" from passing.
            if (apk.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                return apk;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a new dialog for each download, replacing pro, with a horizontal bar.
     */
    private void createDownloadingDialog() {
        pro = new ProgressDialog(this);
        pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside taps cannot close it, so it closes only through cancel or dismiss in
        // the callbacks.
        pro.setCancelable(false);
        pro.setCanceledOnTouchOutside(false);
        // Any cancel of the dialog also stops the current download through downHandler.
        pro.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                dialog.dismiss();
                // downHandler is set by the download call, which runs right after this dialog is
                // created.
                downHandler.cancel();
            }
        });

    }

    /**
     * The byte total is cast to int for the bar.
     */
    private void setAllMax(long total) {
        // Progress is in bytes, the same unit as the maximum.
        pro.setMax((int) total);
    }

    /**
     * Shows bytes as megabytes with two decimals; 5,242,880 of 10,485,760 bytes shows
     * "5.00M/10.00M".
     */
    private void updateDownloadingPercent(long total, long current, boolean isFlag) {
        // The isFlag argument is not used here.
        pro.setProgress((int) current);
        // Dividing by 1024 twice turns bytes into MiB before formatting.
        pro.setProgressNumberFormat(String.format("%.2fM/%.2fM", current / 1024f / 1024f, total / 1024f / 1024f));
    }
}
