/*
 * Shows the shop page's banner carousel as a single list row and turns a tap on a banner into
 * navigation. The constructor takes the banner list from the server response. getCount reports one
 * row when that list is non-empty, and getView fills that row's ImageCycleView through
 * SetShopBannerData. A page click checks login state, then initViewPagerList picks the target
 * screen from the banner's type string. For "works" banners a price request runs first through
 * getBannerWorksPrice, and the player screen opens only from its callback.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.BannerTweetActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherBannerListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksGetPriceBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerShopBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.AlbumDetailListener;
import com.mirivex.app.xiaoyang.utils.AlbumUtils;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.ImageCycleView;
import com.mirivex.app.xiaoyang.view.ImageCycleView.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**商铺页面banner的adapter*/
public class ShopFragmentBannerAdapter  extends BaseAdapter {

    /**
     * Serves as the context for inflating, image loading and toasts, and as the launcher for every
     * screen opened here.
     */
    private Activity activity;
    private RspOtherBannerListBean rsp;
    /**
     * Replaced in the constructor by the response's shop list; getCount and getItem call size() on
     * it directly.
     */
    private ArrayList<BannerShopBean> shopBanners = new ArrayList<>();

    public ShopFragmentBannerAdapter(Activity activity, RspOtherBannerListBean rspAlbumList) {
        this.activity = activity;
        this.rsp = rspAlbumList;

        shopBanners = (rspAlbumList.getShop());
    }

    @Override
    public int getCount() {
        // The whole carousel is one row, so a list of 5 banners still gives a count of 1, and an
        // empty list gives 0 so no row is drawn.
        if( shopBanners.size() > 0){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the same 1 or 0 as getCount, as an Integer rather than a banner.
        if( shopBanners.size() > 0){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if(view == null){
            holder = new ViewHolder();

            // The layout is inflated without a parent, so the root's layout_ attributes are not
            // applied against the list.
            view  = LayoutInflater.from(activity).inflate(R.layout.fragment_stick_header, null);
            holder.imageCycleView = (ImageCycleView) view.findViewById(R.id.viewPager);

            // Tagging the holder lets a recycled row skip inflation and the findViewById lookup.
            view.setTag(holder);

        }else {
            holder =  (ViewHolder) view.getTag();
        }

        // Runs on every getView call, including recycled rows, so the carousel data and click
        // listener are set again each time.
        SetShopBannerData(holder);


        return view;
    }

    class ViewHolder{
        ImageCycleView imageCycleView;
    }


    /**
     * 商城页面 banner
     */
    private void SetShopBannerData(ViewHolder holder) {

            // Keeps an empty or null list from reaching loadData.
            if(shopBanners != null && shopBanners.size() > 0) {
                List<ImageInfo> shopBannerImageList = new ArrayList<>();
                for (int i = 0; i < shopBanners.size(); i++) {

                    String pic = shopBanners.get(i).getPic();
                    boolean requiredLogin = shopBanners.get(i).isRequiredLogin();

                    // The banner itself rides along as the ImageInfo value, and the click listener
                    // casts it back to BannerShopBean; the description is a fixed string.
                    shopBannerImageList.add(new ImageInfo(pic, "图片描述（已注释）",requiredLogin,shopBanners.get(i)));
                }
                if (shopBanners != null && shopBanners.size() > 0) {
                    holder.imageCycleView.loadData(shopBannerImageList, new ImageCycleView.LoadImageCallBack() {
                        @Override
                        public ImageView loadAndDisplay(ImageInfo imageInfo) {
                            // Each page gets a fresh ImageView, loaded from the image field as a
                            // string and sized to the screen's width and height.
                            ImageView imageView = new ImageView(activity);
                            BitmapUtils.glidViewHighPriority(activity, imageView, -1, imageInfo.image.toString(), ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity));
                            return imageView;
                        }
                    });

                    holder.imageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
                        @Override
                        public void onClick(View view, ImageInfo info) {

                            BannerShopBean shopBanner =  (BannerShopBean)info.value;
                            boolean requiredLogin = info.requiredLogin;


                            // A logged-in user always proceeds. A guest proceeds only when the
                            // banner's requiredLogin flag is false; otherwise the login dialog
                            // opens and no navigation happens.
                            if(UserInfoDao.isLogin()){
                                initViewPagerList(shopBanner);
                            }else {
                                if(requiredLogin) LoginDialogUtils.showLoginJoinDialogV2(activity, null);
                                else initViewPagerList(shopBanner);
                            }

                        }
                    });


                }

            }

    }

    //去获取价格然后跳转
    private void getBannerWorksPrice(final  ArrayList<WorksDto> mWorkList) {

        // LoadingUtils calls prepareData to build the request and hands the outcome to
        // postExecute, so the player screen is opened only after the price arrives.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Only the first work is priced; the one caller here always passes a one-element
                // list.
                String wId = String.valueOf(mWorkList.get(0).getWorksId());
                return ReqStoreDao.reqStoreWorksGetPrice(wId);

            }

            @Override
            public void postExecute(boolean result, String pmsg, String data) {

                // A failed request shows no message and opens nothing.
                if (result) {
                    RspParamsBean bean1 = RspStoreDao.rspStoreWorksGetPrice(data);
                    if (bean1.getCode() == 0) {
                        if (bean1 != null) {
                            RspStoreWorksGetPriceBean priceBean = (RspStoreWorksGetPriceBean) bean1.getData();

                            if (priceBean != null) {
                                // The plain price takes precedence. When it is null, the first
                                // entry of the use-price list supplies the value. When both are
                                // null, nothing opens.
                                if (priceBean.getPrice() != null) {
                                    Intent intent = new Intent(activity, AudioPlayerActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userId", mWorkList.get(0).getUserId());
                                    bundle.putInt("currentPosition", 0);
                                    bundle.putString("audiovalue", priceBean.getPrice());
                                    // Both branches pass the same keys: the first work's user id,
                                    // position 0, the price, this "shopFragment" marker and the
                                    // whole list.
                                    bundle.putString("bannershop", "shopFragment");
                                    bundle.putSerializable("AudioList", mWorkList);

                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);

                                } else if (priceBean.getUsePrice() != null) {

                                    Intent intent = new Intent(activity, AudioPlayerActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userId", mWorkList.get(0).getUserId());
                                    bundle.putInt("currentPosition", 0);

                                    bundle.putString("audiovalue", priceBean.getUsePrice().get(0).getPrice());
                                    bundle.putString("bannershop", "shopFragment");
                                    bundle.putSerializable("AudioList", mWorkList);

                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                                }
                            }
                        }
                    } else {
                        // Codes -1, -2 and 1 each show a toast; any other non-zero code ends
                        // silently.
                        if (bean1.getCode() == -1) {
                            ToastUtils.showMToast(activity, "作品ID不能为空");
                        } else if (bean1.getCode() == -2) {
                            ToastUtils.showMToast(activity, "作品不存在");
                        } else if (bean1.getCode() == 1) {
                            ToastUtils.showMToast(activity, "该作品没有上架");
                        }
                    }
                }

            }
        });
    }


    private void initViewPagerList(BannerShopBean shopBanner) {
        // A null banner returns with no navigation.
        if(shopBanner == null) return;

        // Each branch compares this type string with a fixed value; a type that matches none falls
        // through and does nothing.
        String action = shopBanner.getType();
        String data = shopBanner.getData();
        //用户
        if (action.equals("user")) {
            Intent my = new Intent(activity, PersonalCenterActivity.class);
            Bundle mbundle = new Bundle();
            // The user id is passed on as a string, whereas the tweet and live branches parse the
            // id field to an int.
            mbundle.putString("userId", data);
            mbundle.putString("fromWhere", "SHOPFRAGMENT");
            my.putExtras(mbundle);
            activity.startActivity(my);
        }

        // 作品
        else if (action.equals("works")) {
            ArrayList<WorksDto> list = new ArrayList<>();
            WorksDto worksDto = new WorksDto();
            // The banner's data becomes the work id and its id field the owner's user id. A user
            // with an empty nickname is attached to the work.
            worksDto.setWorksId(Integer.valueOf(shopBanner.getData()));
            worksDto.setUserId(Integer.valueOf(shopBanner.getId()));
            worksDto.setTitle(shopBanner.getTitle());
            UserDto userDto = new UserDto();
            userDto.setNickName("");
            worksDto.setUser(userDto);
            worksDto.setCover(shopBanner.getPic());
            list.add(worksDto);
            getBannerWorksPrice(list);

        }
        // 网页
        else if (action.equals("web")) {
            Bundle mbundle = new Bundle();
            // Type 2, together with the banner's data, id, pic and title, is handed to the web
            // view screen.
            mbundle.putInt("type", 2);
            mbundle.putString("data", shopBanner.getData());
            mbundle.putString("id", shopBanner.getId());
            mbundle.putString("pic", shopBanner.getPic());
            mbundle.putString("title", shopBanner.getTitle());

            Intent my = new Intent(activity, WebViewActivity.class);
            my.putExtras(mbundle);
            activity.startActivity(my);

        }

        // album（帖子）
        else if (action.equals("album")) {
            Intent work  = new Intent(activity , BannerTweetActivity.class);
            Bundle mbundle  = new Bundle();
            // An "album" banner opens the tweet screen, with data parsed as the tweet id.
            mbundle.putInt("tweetId",Integer.parseInt(data));
            work.putExtras(mbundle);
            activity.startActivity(work);
        }

        // tweet
        else if (action.equals("tweet")) {

            Intent mPapaer = new Intent(activity , PaperDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tweetId", Integer.parseInt(data));
            // The id field is parsed as the tweet author's user id; position and comment total
            // both start at 0.
            bundle.putInt("userId", Integer.parseInt(shopBanner.getId()));
            bundle.putInt("position", 0);
            bundle.putInt("commentTotal", 0);

            mPapaer.putExtras(bundle);
            activity.startActivity(mPapaer);
        }

        //直播
        else if (action.equals("live")) {
            Intent liveIntent = new Intent(activity, LiveVideoActivity.class);
            Bundle liveBundle = new Bundle();
            // The data string is passed unparsed as the slug code, with state 2, position 0 and
            // the id field as the user id.
            liveBundle.putString("slug_code", data);
            liveBundle.putInt("video_state", 2);
            liveBundle.putInt("userId", Integer.parseInt(shopBanner.getId()));
            liveBundle.putInt("video_position", 0);
            liveIntent.putExtras(liveBundle);
            activity.startActivity(liveIntent);
        }

        //专辑
        else if (action.equals("folder")) {
            String sid = "";
            // Guests send an empty session id to the album lookup.
            if(UserInfoDao.isLogin())sid = UserInfoDao.getUserInfoSid();

            int folderId;
            // A non-numeric folder id shows a busy toast and returns before any request is made.
            try {
                folderId = Integer.parseInt(data);
            }catch (Exception e){
                ToastUtils.showMToast(activity, "服务器忙，稍后再试");
                return;
            }
            new AlbumUtils().getAlbumDetail(activity, sid, folderId
                    , new AlbumDetailListener() {
                        @Override
                        public void transfer(AlbumFolderListBean albumItem, boolean success, String errorMsg) {
                            // On success with a null item nothing happens; on failure the error
                            // message from AlbumUtils is shown as a toast.
                            if (success) {
                                if (albumItem != null){

                                    Intent intent = new Intent(activity, MyAlbumWorkListActivity.class);
                                    Bundle bundle = new Bundle();
                                    // These fixed marks, the fetched folder and its id are what
                                    // the album work list screen receives.
                                    bundle.putString("FromMark","PersonalCenterModify");
                                    bundle.putString("UserMark","Other");
                                    bundle.putSerializable("ModifyData", albumItem);
                                    bundle.putInt("FolderId",albumItem.getFolderId());
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }
                            } else {
                                ToastUtils.showMToast(activity, errorMsg);
                            }
                        }
                    });
        }

    }

}
