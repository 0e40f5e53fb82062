/*
 * Turns a person's mixed activity feed into ListView rows: music works, notes, lyrics, live
 * streams, albums and short posts, each either original or forwarded. getItemViewType maps each
 * item's raw type and forward flag to one of nine view types. getView reuses a single row layout:
 * addData shows the matching section, fills it and builds a two-colour header line, and initLister
 * then attaches click handlers that open the player, detail, live, album or forward screens.
 * addClickablePart makes tag text clickable and handlerOneImage binds picture grids. Several
 * fields hold scratch state for the row being bound, which relies on ListView binding rows one
 * after another on the UI thread.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.DynamicDetailActivity;
import com.mirivex.app.xiaoyang.activity.ForwardDetailsActivity;
import com.mirivex.app.xiaoyang.activity.LiveDynamicActivity;
import com.mirivex.app.xiaoyang.activity.LiveReplayActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.activity.MineScripInfomationActivity;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.activity.TagsAggregationActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListAllBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.GlobleStateLyric;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.view.NineGridlayout;
import com.mirivex.app.xiaoyang.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * As a BaseAdapter, the ListView asks getViewTypeCount once and then calls getItemViewType and
 * getView for each visible row. The caller's list is kept by reference, so changes to it appear
 * only after notifyDataSetChanged is called.
 */
public class PersonCenterAllListAdapter extends BaseAdapter  {
    /**
     * View type codes returned by getItemViewType. BaseAdapter requires them to lie in 0 to
     * getViewTypeCount() - 1, because ListView keeps one recycle pool per code. They differ from
     * the raw server types, so the two must never be compared.
     */
    private final int WORKS_TYPE = 0; //音乐音频

    private final int LYRICS_TYPE = 2; //音乐歌词

    private final int TWEET_TYPE = 1;  //音领纸条

    private final int LIVE_TYPE = 3;     //直播视频

    private final int ALBUM_TYPE = 4;    //音乐专辑

    private final int WEIMSG_TYPE = 5;   //微动态具体内容

    private final int WORKS_FORWORD_TYPE = 6;    //转发音频

    private final int LYRICS_FORWORD_TYPE = 7;   //转发歌词

    private final int WEIMSG_FORWORD_TYPE = 8;   //转发微动态具体内容

    /**
     * Replaced by handlerOneImage on every bind that has pictures, so it only ever holds the grid
     * adapter of the most recently bound row with pictures.
     */
    private PersonTweetAdapter adapter; //微动态纸条的Adapter

    /**
     * Must be larger than the highest view type code. The nine constants run from 0 to 8, so 9
     * covers each of them exactly once.
     */
    private final int TYPE_NUM = 9;

    /**
     * Both context fields are Activities. mContext is used for inflation, most screen starts and
     * the tag page animation. mActivity is used for shared-element starts, the forward-detail
     * slide animation and Glide placeholder drawables.
     */
    private Activity mContext;

    /**
     * Backing list, read directly by getCount, getItem and getView with no copy. Indexes passed by
     * ListView must be valid for it at bind time.
     */
    private ArrayList<RspMomentListAllBean.DataBean> mAllList;

    /**
     * Scratch value written on every getItemViewType call and read only inside that call; it
     * carries nothing from one row to the next.
     */
    private int typePosition; //类型

    /**
     * Scratch forward flag, overwritten in the same way as typePosition on every getItemViewType
     * call.
     */
    private boolean forWordFlag; //是否转发

    /**
     * Shared by several click branches. The live-stream branches reset it to null before deciding,
     * so an Intent left over from an earlier click cannot pass their null check and be started.
     */
    private Intent intent;

    private Activity mActivity;

    /**
     * Header words for the row being bound. Each of the nine cases in the addData switch assigns
     * both of them before the header is built, so a recycled row never shows the previous row's
     * action.
     */
    private String action; //动作前缀

    private String actionContent; //动作后缀

    private StringBuilder sb;

    private String[] splitTags;
    /**
     * Both Activities are stored as given, with no checks, and the list is stored by reference.
     */
    public PersonCenterAllListAdapter(Activity context, ArrayList<RspMomentListAllBean.DataBean> mAllList, Activity mActivity){
        this.mContext = context;
        this.mAllList = mAllList;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // Row count comes straight from the list, so an empty list shows no rows and a null list
        // fails here.
        return mAllList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw feed bean. Callers cast it to RspMomentListAllBean.DataBean.
        return mAllList.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Delegates to BaseAdapter, whose default treats every row as enabled. List-level item
        // clicks are therefore not blocked, although the row's own views handle the clicks.
        return super.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Raw type 1 maps to the WORKS types, 2 to TWEET_TYPE, 3 to the LYRICS types, 5 to
        // LIVE_TYPE and 4 to ALBUM_TYPE. Any other value maps to the WEIMSG types. Only 1, 3 and
        // that fallback split on the forward flag. For example, raw 3 with isForward true gives
        // LYRICS_FORWORD_TYPE (7), while a forwarded raw 2 still gives TWEET_TYPE (1).
        typePosition = mAllList.get(position).getType();
        forWordFlag = mAllList.get(position).isForward();
        if(typePosition == 1){
            if(forWordFlag){//转发
                return WORKS_FORWORD_TYPE;
            }else{
                return WORKS_TYPE;
            }
        }else if(typePosition == 2){
            return TWEET_TYPE;
        }else if(typePosition == 3){
            if(forWordFlag){
                return LYRICS_FORWORD_TYPE;
            }else{
                return LYRICS_TYPE;
            }
        }else if(typePosition == 5){
            return LIVE_TYPE;
        }else if(typePosition == 4){
            return ALBUM_TYPE;
        }else{
            if(forWordFlag){
                return WEIMSG_FORWORD_TYPE;
            }else{
                return WEIMSG_TYPE;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Tells ListView to keep nine recycle pools, so a convertView handed back to getView
        // always came from a row of the same view type.
        return TYPE_NUM;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable: they change whenever items are
        // inserted, removed or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AllViewHolder allViewHolder;
        // Every view type inflates the same layout and builds the same holder. The types differ
        // only in which sections addData makes visible.
        if (convertView == null) {
                // Inflating with a null parent means the XML root's layout_* attributes are not
                // applied, and the ListView supplies its own layout params.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.person_all_item, null);
                allViewHolder = new AllViewHolder(convertView);
                convertView.setTag(allViewHolder);
        } else {
            // A recycled row keeps whatever visibility, text and images its last bind left behind.
            // addData therefore resets section visibility on every bind rather than only on first
            // inflation.
            allViewHolder = (AllViewHolder) convertView.getTag();
        }
        // Data is bound first and then the listeners are replaced on every bind. Each closure
        // captures this row's bean and position, so a recycled view never opens the item it showed
        // before.
        addData(position,mAllList.get(position),allViewHolder);
        initLister(allViewHolder,position,mAllList.get(position));
        return convertView;
    }

    private void initLister(final AllViewHolder allViewHolder, final int position, final RspMomentListAllBean.DataBean dataBean) {
            // Tapping the video poster of an original post opens the video screen with a
            // shared-element transition from the poster image.
            allViewHolder.rv_dynamic_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is dismissed first, before any video checks run.
                    LoadingDialogUtils.dismissLoadingDialog();
                    // Nothing happens unless both the video object and its URL are non-null. The
                    // poster URL is optional and is only added to the bundle when present.
                    if (dataBean.getEntity().getVideo() != null) {
                        if (dataBean.getEntity().getVideo().getVideo() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("video", dataBean.getEntity().getVideo().getVideo());
                            if (dataBean.getEntity().getVideo().getPoster() != null) {
                                bundle.putString("image", dataBean.getEntity().getVideo().getPoster());
                            }
                            // Activity.startActivity(Intent, Bundle) exists from API 16. Below
                            // that the plain start is used without a transition. The poster
                            // ImageView is shared under the name "video_path", which only animates
                            // if the opened screen marks a view with the same name.
                            if (Build.VERSION.SDK_INT >= 16) {
                                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, new Pair<View, String>(allViewHolder.iv_dynamic_show, "video_path"));
                                Intent intent = new Intent(mActivity, LiveDynamicActivity.class);
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent, compat.toBundle());
                            } else {
                                Intent intent = new Intent(mActivity, LiveDynamicActivity.class);
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent);

                            }

                        }

                    }
                }

            });

            // Same behaviour as the original-post handler above, but it uses the forwarded post's
            // poster view as the shared element.
            allViewHolder.rv_dynamic_forword_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingDialogUtils.dismissLoadingDialog();
                    if (dataBean.getEntity().getVideo() != null) {
                        if (dataBean.getEntity().getVideo().getVideo() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("video", dataBean.getEntity().getVideo().getVideo());
                            if (dataBean.getEntity().getVideo().getPoster() != null) {
                                bundle.putString("image", dataBean.getEntity().getVideo().getPoster());
                            }
                            if (Build.VERSION.SDK_INT >= 16) {
                                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, new Pair<View, String>(allViewHolder.iv_dynamic_forword_show, "video_path"));
                                Intent intent = new Intent(mActivity, LiveDynamicActivity.class);
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent, compat.toBundle());
                            } else {
                                Intent intent = new Intent(mActivity, LiveDynamicActivity.class);
                                intent.putExtras(bundle);
                                mActivity.startActivity(intent);

                            }
                        }

                    }

                }
            });

         // Tapping the content area dispatches on the raw server type, not on the view type.
         // Forwarded works, lyrics and posts open the underlying item directly. A forwarded item
         // whose entity is deleted fails every branch for types 1, 3 and 6, so the tap does
         // nothing.
         allViewHolder.rl_all_content.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Forwarded music that still exists goes straight to the player with a one-item
                 // playlist, not to the forward details screen.
                 if(dataBean.getType() == 1 && dataBean.isForward() && !dataBean.isEntityIsDelete()){
                     //音乐

                     ArrayList<WorksDto> worksDtoArrayList1 = new ArrayList<WorksDto>();
                     // Copies the entity and its user into a WorksDto. The entity's user must be
                     // non-null, or the copy fails before the player starts.
                     WorksDto worksDto1 = new WorksDto();
                     worksDto1.setWorksId(dataBean.getEntity().getWorksId());
                     worksDto1.setPrivacy(dataBean.getEntity().getPrivacy());
                     worksDto1.setOriginal(dataBean.getEntity().isOriginal());
                     worksDto1.setTitle(dataBean.getEntity().getTitle());
                     worksDto1.setCover(dataBean.getEntity().getCover());
                     worksDto1.setListenUserCount(dataBean.getEntity().getListenUserCount());
                     worksDto1.setReference(dataBean.getEntity().getReference());
                     worksDto1.setLyrics(dataBean.getEntity().getReference());
                     worksDto1.setTags(dataBean.getEntity().getTags());
                     worksDto1.setUserId(dataBean.getEntity().getUserId());
                     worksDto1.setWaveUrl(dataBean.getEntity().getWaveUrl());
                     worksDto1.setWorksUrl(dataBean.getEntity().getWorksUrl());
                     UserDto userDto1 = new UserDto();
                     userDto1.setAvatar(dataBean.getEntity().getUser().getAvatar());
                     userDto1.setUserId(dataBean.getEntity().getUser().getUserId());
                     userDto1.setUserLevel(dataBean.getEntity().getUser().getUserLevel());
                     userDto1.setShareUrl(dataBean.getEntity().getUser().getShareUrl());
                     userDto1.setTags(dataBean.getEntity().getUser().getTags());
                     worksDto1.setUser(userDto1);
                     worksDtoArrayList1.add(worksDto1);
                     // The shared static is set before the player starts, so the player can read
                     // it when it is created.
                     GlobleStateAudio.MUSICTYPE = 53;
                     Intent intent = new Intent(mContext, AudioPlayerActivity.class);
                     Bundle bundle = new Bundle();
                     bundle.putString("from","PersonSelf");
                     // currentPosition 0 selects the only entry in the one-item "AudioList".
                     bundle.putInt("currentPosition",0);
                     bundle.putSerializable("AudioList", worksDtoArrayList1);
                     intent.putExtras(bundle);
                     mContext.startActivity(intent);
                 }else if(dataBean.getType() == 3 && dataBean.isForward() && !dataBean.isEntityIsDelete()){
                     // Opens lyric details by id. activityName tells the lyric screen that it was
                     // opened from the personal centre.
                     Bundle bundle = new Bundle();
                     intent = new Intent(mContext, LyricDetailsActivity.class);
                     bundle.putInt("lyricsId", dataBean.getEntity().getLyricsId());
                     bundle.putString("activityName", "PersonalCenterActivity");
                     intent.putExtras(bundle);
                     mContext.startActivity(intent);
                     // These shared statics are written after startActivity returns. The new
                     // screen is created only after this click handler finishes on the main
                     // thread, so it can still read them.
                     GlobleStateLyric.commentNum = dataBean.getEntity().getCommentCount();
                     GlobleStateLyric.collectNum = dataBean.getEntity().getLikeCount();
                     GlobleStateLyric.position = position;
                 }else if(dataBean.getType() == 6 && dataBean.isForward() && !dataBean.isEntityIsDelete()){
                     //微动态
                     intent = new Intent(mContext, DynamicDetailActivity.class);
                     // The tweet id comes from the entity, but the user id comes from the feed
                     // item itself. Both are passed as ints.
                     Bundle bundle = new Bundle();
                     bundle.putInt("tweetId", dataBean.getEntity().getTweetId());
                     bundle.putInt("userId", dataBean.getUserId());
                     bundle.putInt("position", position);
                     bundle.putInt("commentTotal", dataBean.getEntity().getCommentCountAll());
                     intent.putExtras(bundle);
                     mContext.startActivity(intent);
                 }else if(dataBean.getType() == 1 && !dataBean.isForward() && !dataBean.isEntityIsDelete()){
                     ArrayList<WorksDto> worksDtoArrayList1 = new ArrayList<WorksDto>();
                     WorksDto worksDto1 = new WorksDto();
                     worksDto1.setWorksId(dataBean.getEntity().getWorksId());
                     worksDto1.setPrivacy(dataBean.getEntity().getPrivacy());
                     worksDto1.setOriginal(dataBean.getEntity().isOriginal());
                     worksDto1.setTitle(dataBean.getEntity().getTitle());
                     worksDto1.setCover(dataBean.getEntity().getCover());
                     worksDto1.setListenUserCount(dataBean.getEntity().getListenUserCount());
                     worksDto1.setReference(dataBean.getEntity().getReference());
                     worksDto1.setLyrics(dataBean.getEntity().getReference());
                     worksDto1.setTags(dataBean.getEntity().getTags());
                     worksDto1.setUserId(dataBean.getEntity().getUserId());
                     worksDto1.setWaveUrl(dataBean.getEntity().getWaveUrl());
                     worksDto1.setWorksUrl(dataBean.getEntity().getWorksUrl());
                     UserDto userDto1 = new UserDto();
                     userDto1.setAvatar(dataBean.getEntity().getUser().getAvatar());
                     userDto1.setUserId(dataBean.getEntity().getUser().getUserId());
                     userDto1.setUserLevel(dataBean.getEntity().getUser().getUserLevel());
                     userDto1.setShareUrl(dataBean.getEntity().getUser().getShareUrl());
                     userDto1.setTags(dataBean.getEntity().getUser().getTags());
                     worksDto1.setUser(userDto1);
                     worksDtoArrayList1.add(worksDto1);
                     GlobleStateAudio.MUSICTYPE = 53;
                     Intent intent = new Intent(mContext, AudioPlayerActivity.class);
                     Bundle bundle = new Bundle();
                     bundle.putString("from","PersonSelf");
                     bundle.putInt("currentPosition",0);
                     bundle.putSerializable("AudioList", worksDtoArrayList1);
                     intent.putExtras(bundle);
                     mContext.startActivity(intent);
                 }else if(dataBean.getType() == 3 && !dataBean.isForward() && !dataBean.isEntityIsDelete()){ //不是转发的
                     Bundle bundle = new Bundle();
                     intent = new Intent(mContext, LyricDetailsActivity.class);
                     bundle.putInt("lyricsId", dataBean.getEntity().getLyricsId());
                     bundle.putString("activityName", "PersonalCenterActivity");
                     intent.putExtras(bundle);
                     mContext.startActivity(intent);
                     GlobleStateLyric.commentNum = dataBean.getEntity().getCommentCount();
                     GlobleStateLyric.collectNum = dataBean.getEntity().getLikeCount();
                     GlobleStateLyric.position = position;
                 }else if(dataBean.getType() == 2){
                     // Notes pass both ids as strings. For example, tweetId 57 and userId 12
                     // become "57" and "12". No deleted check is made for this type.
                     intent = new Intent(mContext, MineScripInfomationActivity.class);
                     Bundle bundle = new Bundle();
                     bundle.putString("tweeid", dataBean.getEntity().getTweetId()+""); //拿到动态的id
                     bundle.putString("userId", dataBean.getUserId()+"");
                     intent.putExtras(bundle);
                     mContext.startActivity(intent);
                 }else if(dataBean.getType() == 5){
                     // Only status 4 (replay) and status 2 (live) open anything. Any other status
                     // leaves the tap without effect.
                     if (dataBean.getEntity().getStatus() == 4) {//直播回顾回看
                         // Reset so the null check below reflects only this click's decision.
                         intent = null;
                         // A price above zero requires login: with replayPrice 5 and no login, the
                         // login dialog shows and no screen starts. With replayPrice 0, the replay
                         // screen opens for anyone.
                         if (dataBean.getEntity().getReplayPrice() > 0) {//付费
                             if (UserInfoDao.isLogin()) {
                                 intent = new Intent(mContext, LiveReplayActivity.class);
                             } else {
                                 LoginDialogUtils.showLoginJoinDialogV2(mContext, null);
                             }
                         } else {//免费
                             intent = new Intent(mContext, LiveReplayActivity.class);
                         }
                         if (intent != null) {
                             Bundle bundle = new Bundle();
                             bundle.putString("slug_code", dataBean.getEntity().getSlugCode());
                             bundle.putInt("video_state",dataBean.getEntity().getStatus());
                             bundle.putInt("userId",dataBean.getUserId());
                             intent.putExtras(bundle);
                             // REORDER_TO_FRONT brings an existing instance of the screen to the
                             // front of the task instead of stacking a new one. That instance then
                             // receives the new extras through onNewIntent.
                             intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                             mContext.startActivity(intent);
                         }
                     } else {
                         // Mirrors the replay branch, but uses livePrice and the live video
                         // screen.
                         if (dataBean.getEntity().getStatus() == 2) { //直播中
                             intent = null;
                             if (dataBean.getEntity().getLivePrice() > 0) {//付费
                                 if (UserInfoDao.isLogin()) {
                                     intent = new Intent(mContext, LiveVideoActivity.class);
                                 } else {
                                     LoginDialogUtils.showLoginJoinDialogV2(mContext, null);
                                 }
                             } else {//免费
                                 intent = new Intent(mContext, LiveVideoActivity.class);
                             }
                             if (intent != null) {
                                 Bundle bundle = new Bundle();
                                 bundle.putString("slug_code", dataBean.getEntity().getSlugCode());
                                 bundle.putInt("video_state",dataBean.getEntity().getStatus());
                                 bundle.putInt("userId",dataBean.getUserId());
                                 intent.putExtras(bundle);
                                 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                 mContext.startActivity(intent);
                             }
                         }
                     }
                 }else if(dataBean.getType() == 6 && !dataBean.isForward() && !dataBean.isEntityIsDelete()){ //微动态
                     intent = new Intent(mContext, DynamicDetailActivity.class);
                     Bundle bundle = new Bundle();
                     bundle.putInt("tweetId", dataBean.getEntity().getTweetId());
                     bundle.putInt("userId", dataBean.getUserId());
                     bundle.putInt("position", position);
                     bundle.putInt("commentTotal", dataBean.getEntity().getCommentCountAll());
                     intent.putExtras(bundle);
                     mContext.startActivity(intent);

                 }else if (dataBean.getType() == 4) {//专辑
                     // Rebuilds the album summary from the entity. It is passed under "ModifyData"
                     // together with the folder id.
                     AlbumFolderListBean albumFolderListBean = new AlbumFolderListBean();
                     albumFolderListBean.setCover(dataBean.getEntity().getCover());
                     albumFolderListBean.setCreateDate(dataBean.getEntity().getCreateDate());
                     albumFolderListBean.setDate(dataBean.getEntity().getDate());
                     albumFolderListBean.setFolderId(dataBean.getEntity().getFolderId());
                     albumFolderListBean.setResCount(dataBean.getEntity().getResCount());
                     albumFolderListBean.setShareIco(dataBean.getEntity().getShareIco());
                     albumFolderListBean.setShareLink(dataBean.getEntity().getShareLink());
                     albumFolderListBean.setTitle(dataBean.getEntity().getTitle());
                     // Ownership compares the feed item's user id, turned into text, with the
                     // stored logged-in id. For example, 42 becomes "42". The two branches differ
                     // only in UserMark, "Own" or "Other".
                     if (String.valueOf(dataBean.getUserId()).equals(UserInfoDao.getUserInfoId())) {//我的，可以修改
                         intent = new Intent(mContext, MyAlbumWorkListActivity.class);
                         Bundle bundle = new Bundle();
                         // A fresh, empty RspAlbumCreateBean goes under "AlbumFolderListBean", and
                         // the title logged just below comes from that empty bean. The actual
                         // album data travels under "ModifyData".
                         RspAlbumCreateBean rspAlbumCreateBean = new RspAlbumCreateBean();
                         LogUtils.info("PersonalCenter", rspAlbumCreateBean.getTitle());
                         bundle.putSerializable("AlbumFolderListBean", rspAlbumCreateBean);
                         bundle.putSerializable("ModifyData", albumFolderListBean);
                         bundle.putString("FromMark", "PersonalCenterModify");
                         bundle.putString("UserMark", "Own");
                         bundle.putInt("FolderId", albumFolderListBean.getFolderId());
                         intent.putExtras(bundle);
                         mContext.startActivity(intent);
                     } else {
                         intent = new Intent(mContext, MyAlbumWorkListActivity.class);
                         Bundle bundle = new Bundle();
                         RspAlbumCreateBean rspAlbumCreateBean = new RspAlbumCreateBean();
                         LogUtils.info("PersonalCenter", rspAlbumCreateBean.getTitle());
                         bundle.putSerializable("AlbumFolderListBean", rspAlbumCreateBean);
                         bundle.putSerializable("ModifyData", albumFolderListBean);
                         bundle.putString("FromMark", "PersonalCenterModify");
                         bundle.putString("UserMark", "Other");
                         bundle.putInt("FolderId", albumFolderListBean.getFolderId());
                         intent.putExtras(bundle);
                         mContext.startActivity(intent);
                     }
                 }

             }
         });

        // The row's click area also dispatches on raw type. Unlike the content-area handler,
        // forwarded works, lyrics and posts open the forward details screen by moment id, and
        // deleted entities are not checked here.
        allViewHolder.ll_all_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raw type 1 is audio. The forward flag decides between forward details and the
                // player.
                if(dataBean.getType() == 1){//音频
                    if(dataBean.isForward()){ //转发
                        // The forward details screen is keyed only by moment id. The slide
                        // animation call must come right after startActivity to apply to this
                        // transition.
                        Intent intent = new Intent(mContext, ForwardDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("momentId",dataBean.getMomentId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        /**
                         * 动画效果
                         */
                        mActivity.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
                    }else{ //非转发
                        // Non-forwarded audio builds the same one-item playlist as the
                        // content-area handler, including the same MUSICTYPE setting and the
                        // "PersonSelf" source.
                        ArrayList<WorksDto> worksDtoArrayList1 = new ArrayList<WorksDto>();
                        WorksDto worksDto1 = new WorksDto();
                        worksDto1.setWorksId(dataBean.getEntity().getWorksId());
                        worksDto1.setPrivacy(dataBean.getEntity().getPrivacy());
                        worksDto1.setOriginal(dataBean.getEntity().isOriginal());
                        worksDto1.setTitle(dataBean.getEntity().getTitle());
                        worksDto1.setCover(dataBean.getEntity().getCover());
                        worksDto1.setListenUserCount(dataBean.getEntity().getListenUserCount());
                        worksDto1.setReference(dataBean.getEntity().getReference());
                        worksDto1.setLyrics(dataBean.getEntity().getReference());
                        worksDto1.setTags(dataBean.getEntity().getTags());
                        worksDto1.setUserId(dataBean.getEntity().getUserId());
                        worksDto1.setWaveUrl(dataBean.getEntity().getWaveUrl());
                        worksDto1.setWorksUrl(dataBean.getEntity().getWorksUrl());
                        UserDto userDto1 = new UserDto();
                        userDto1.setAvatar(dataBean.getEntity().getUser().getAvatar());
                        userDto1.setUserId(dataBean.getEntity().getUser().getUserId());
                        userDto1.setUserLevel(dataBean.getEntity().getUser().getUserLevel());
                        userDto1.setShareUrl(dataBean.getEntity().getUser().getShareUrl());
                        userDto1.setTags(dataBean.getEntity().getUser().getTags());
                        worksDto1.setUser(userDto1);
                        worksDtoArrayList1.add(worksDto1);
                        GlobleStateAudio.MUSICTYPE = 53;
                        Intent intent = new Intent(mContext, AudioPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("from","PersonSelf");
                        bundle.putInt("currentPosition",0);
                        bundle.putSerializable("AudioList", worksDtoArrayList1);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }else if(dataBean.getType() == 3){//歌词
                    // Forwarded lyrics go to forward details; original lyrics open the lyric page
                    // and update the shared lyric statics.
                    if(dataBean.isForward()){ //转发
                        Intent intent = new Intent(mContext, ForwardDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("momentId",dataBean.getMomentId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        /**
                         * 动画效果
                         */
                        mActivity.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
                    }else{ //非转发
                        // Same lyric launch as in the content-area handler. The statics are
                        // written after the start call.
                        Bundle bundle = new Bundle();
                        intent = new Intent(mContext, LyricDetailsActivity.class);
                        bundle.putInt("lyricsId", dataBean.getEntity().getLyricsId());
                        bundle.putString("activityName", "PersonalCenterActivity");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        GlobleStateLyric.commentNum = dataBean.getEntity().getCommentCount();
                        GlobleStateLyric.collectNum = dataBean.getEntity().getLikeCount();
                        GlobleStateLyric.position = position;
                    }

                }else if(dataBean.getType() == 2){
                    // Same note launch as in the content-area handler, with string ids.
                    intent = new Intent(mContext, MineScripInfomationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tweeid", dataBean.getEntity().getTweetId()+""); //拿到动态的id
                    bundle.putString("userId", dataBean.getUserId()+"");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }else if(dataBean.getType() == 5){
                    // Same paid and free rules as the content-area handler: replay for status 4
                    // and live for status 2. Paid content without login only shows the login
                    // dialog.
                    if (dataBean.getEntity().getStatus() == 4) {//直播回顾回看
                        intent = null;
                        if (dataBean.getEntity().getReplayPrice() > 0) {//付费
                            if (UserInfoDao.isLogin()) {
                                intent = new Intent(mContext, LiveReplayActivity.class);
                            } else {
                                LoginDialogUtils.showLoginJoinDialogV2(mContext, null);
                            }
                        } else {//免费
                            intent = new Intent(mContext, LiveReplayActivity.class);
                        }
                        if (intent != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("slug_code", dataBean.getEntity().getSlugCode());
                            bundle.putInt("video_state",dataBean.getEntity().getStatus());
                            bundle.putInt("userId",dataBean.getUserId());
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mContext.startActivity(intent);
                        }
                    } else {
                        if (dataBean.getEntity().getStatus() == 2) { //直播中
                            intent = null;
                            if (dataBean.getEntity().getLivePrice() > 0) {//付费
                                if (UserInfoDao.isLogin()) {
                                    intent = new Intent(mContext, LiveVideoActivity.class);
                                } else {
                                    LoginDialogUtils.showLoginJoinDialogV2(mContext, null);
                                }
                            } else {//免费
                                intent = new Intent(mContext, LiveVideoActivity.class);
                            }
                            if (intent != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("slug_code", dataBean.getEntity().getSlugCode());
                                bundle.putInt("video_state",dataBean.getEntity().getStatus());
                                bundle.putInt("userId",dataBean.getUserId());
                                intent.putExtras(bundle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                mContext.startActivity(intent);
                            }
                        }
                    }

                }else if(dataBean.getType() == 6){
                    // Raw type 6 only. Post types outside 1 to 6 render as posts but have no
                    // branch in either click handler.
                    if (dataBean.isForward()) {//转发
                        Intent intent = new Intent(mContext, ForwardDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("momentId", dataBean.getMomentId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                            /**
                             * 动画效果
                             */
                        mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                    } else { //非转发
                        // Original post detail gets the list position, so the detail screen can
                        // refer back to this row.
                        intent = new Intent(mContext, DynamicDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tweetId", dataBean.getEntity().getTweetId());
                        bundle.putInt("userId", dataBean.getUserId());
                        bundle.putInt("position", position);
                        bundle.putInt("commentTotal", dataBean.getEntity().getCommentCountAll());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }else if (dataBean.getType() == 4) {//专辑
                    // Album handling is identical to the content-area handler: owner or other,
                    // selected by the user id comparison.
                    AlbumFolderListBean albumFolderListBean = new AlbumFolderListBean();
                    albumFolderListBean.setCover(dataBean.getEntity().getCover());
                    albumFolderListBean.setCreateDate(dataBean.getEntity().getCreateDate());
                    albumFolderListBean.setDate(dataBean.getEntity().getDate());
                    albumFolderListBean.setFolderId(dataBean.getEntity().getFolderId());
                    albumFolderListBean.setResCount(dataBean.getEntity().getResCount());
                    albumFolderListBean.setShareIco(dataBean.getEntity().getShareIco());
                    albumFolderListBean.setShareLink(dataBean.getEntity().getShareLink());
                    albumFolderListBean.setTitle(dataBean.getEntity().getTitle());
                    if (String.valueOf(dataBean.getUserId()).equals(UserInfoDao.getUserInfoId())) {//我的，可以修改
                        intent = new Intent(mContext, MyAlbumWorkListActivity.class);
                        Bundle bundle = new Bundle();
                        RspAlbumCreateBean rspAlbumCreateBean = new RspAlbumCreateBean();
                        LogUtils.info("PersonalCenter", rspAlbumCreateBean.getTitle());
                        bundle.putSerializable("AlbumFolderListBean", rspAlbumCreateBean);
                        bundle.putSerializable("ModifyData", albumFolderListBean);
                        bundle.putString("FromMark", "PersonalCenterModify");
                        bundle.putString("UserMark", "Own");
                        bundle.putInt("FolderId", albumFolderListBean.getFolderId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        intent = new Intent(mContext, MyAlbumWorkListActivity.class);
                        Bundle bundle = new Bundle();
                        RspAlbumCreateBean rspAlbumCreateBean = new RspAlbumCreateBean();
                        LogUtils.info("PersonalCenter", rspAlbumCreateBean.getTitle());
                        bundle.putSerializable("AlbumFolderListBean", rspAlbumCreateBean);
                        bundle.putSerializable("ModifyData", albumFolderListBean);
                        bundle.putString("FromMark", "PersonalCenterModify");
                        bundle.putString("UserMark", "Other");
                        bundle.putInt("FolderId", albumFolderListBean.getFolderId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        });


    }

    //处理数据回填
    private void addData(int position,final RspMomentListAllBean.DataBean dataBean, AllViewHolder allViewHolder) {
     // Recomputes the view type for this position instead of trusting the one ListView used. It
     // also overwrites the scratch fields typePosition and forWordFlag.
     int type = getItemViewType(position);
        switch (type){
            case WORKS_TYPE: //音乐音频
                // Each original case starts by hiding the forward parts and choosing its section,
                // so the row's visibility no longer depends on what the recycled view showed
                // before.
                hideForwordUI(allViewHolder,WORKS_TYPE); //只显示音频UI
                // Original items use a white background; forwarded items set a light grey
                // background below.
                allViewHolder.rl_all_content.setBackgroundColor(Color.WHITE);
                allViewHolder.tv_all_time.setText(dataBean.getMomentDate());
                allViewHolder.tv_all_title.setText(dataBean.getEntity().getTitle());
                //标签拼接
                if(dataBean.getEntity().getTagList() != null && dataBean.getEntity().getTagList().size() > 0){
                    // At most three tags are shown, joined as "#a#b#c#". For example, tags rock,
                    // pop, jazz and folk give "#rock#pop#jazz#", and folk is dropped.
                    StringBuilder sb = new StringBuilder();
                    //拿到标签放在#号里
                    if(dataBean.getEntity().getTagList().size() == 1){
                        // A single tag is wrapped on both sides; later tags only add a closing
                        // "#", since the previous one already supplies the opening mark.
                        sb.append("#"+dataBean.getEntity().getTagList().get(0).getTagName() + "#");
                    }else if(dataBean.getEntity().getTagList().size() == 2){
                        sb.append("#"+dataBean.getEntity().getTagList().get(0).getTagName() + "#");
                        sb.append(dataBean.getEntity().getTagList().get(1).getTagName() + "#");
                    }else if(dataBean.getEntity().getTagList().size() >= 3){
                        sb.append("#"+dataBean.getEntity().getTagList().get(0).getTagName() + "#");
                        sb.append(dataBean.getEntity().getTagList().get(1).getTagName() + "#");
                        sb.append(dataBean.getEntity().getTagList().get(2).getTagName() + "#");
                    }
                    // substring over the whole length yields the complete joined string.
                    String s = sb.substring(0, sb.length()).toString();
                    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod,
                    // so it is set before the spanned text.
                    allViewHolder.tv_all_construction.setMovementMethod(LinkMovementMethod.getInstance());
                    allViewHolder.tv_all_construction.setTextColor(mContext.getResources().getColor(R.color.works_type));
                    allViewHolder.tv_all_construction.setText(addClickablePart(s,dataBean,position));

                }else{
                    // With no tags, the construction line shows a fixed placeholder and no spans.
                    allViewHolder.tv_all_construction.setText("暂无标签");
                }
                // Glide is given the application context, so the load follows the app's lifecycle
                // rather than the Activity's.
                Glide.with(mContext.getApplicationContext()).load(dataBean.getEntity().getCover()).into(allViewHolder.iv_all_cover);
                // Header words for original music: "created" plus "a piece of music".
                action = "创作了";
                actionContent = "一首音乐";
                break;

            case TWEET_TYPE: //音领纸条
                // The note section shows its fixed label, "纸条", in place of a tag line.
                hideForwordUI(allViewHolder,TWEET_TYPE);
                allViewHolder.rl_all_content.setBackgroundColor(Color.WHITE);
                allViewHolder.tv_all_time.setText(dataBean.getMomentDate());
                allViewHolder.tv_all_tweet_title.setText(dataBean.getEntity().getTitle());
                allViewHolder.tv_all_tweet_construction.setText("纸条");
                // The picture block shows only when the pics list is non-null and non-empty. In
                // that case the grid is bound through handlerOneImage with code 1, which is
                // TWEET_TYPE.
                if(dataBean.getEntity().getPics() != null && dataBean.getEntity().getPics().size() > 0){ //有图片的
                    // rl_pic is looked up by id and checked for null before use.
                    if(allViewHolder.rl_pic != null){
                        allViewHolder.rl_pic.setVisibility(View.VISIBLE);
                    }
                    handlerOneImage(allViewHolder,dataBean.getEntity().getPics(),1);
                }else{
                    if(allViewHolder.rl_pic != null){
                        allViewHolder.rl_pic.setVisibility(View.GONE);
                    }
                }
                action =  "发布了";
                actionContent = "一张纸条";
                break;

            case LYRICS_TYPE: //音乐歌词

                // Lyrics use their own section, with a title, the content text and a "shen"
                // indicator view.
                hideForwordUI(allViewHolder,LYRICS_TYPE);
                allViewHolder.rl_all_content.setBackgroundColor(Color.WHITE);
                allViewHolder.tv_all_time.setText(dataBean.getMomentDate());
                allViewHolder.tv_all_lyrics_title.setText(dataBean.getEntity().getTitle());

                // The indicator shows when the measured pixel width of the content, cast to int,
                // is above 3. The content must be non-null for measureText.
                if((int)allViewHolder.tv_all_lyrics_construction.getPaint().measureText(dataBean.getEntity().getContent()) > 3){
                    allViewHolder.tv_all_lyrics_shen.setVisibility(View.VISIBLE);
                }else{
                    allViewHolder.tv_all_lyrics_shen.setVisibility(View.GONE);
                }

                // The text is set after the indicator decision. Both use the same content string.
                allViewHolder.tv_all_lyrics_construction.setText(dataBean.getEntity().getContent());
                action = "创作了";
                actionContent = "一首歌词";
                break;
            case LIVE_TYPE: //直播视频
                // Live rows share the music section's cover, title and construction line.
                hideForwordUI(allViewHolder,LIVE_TYPE);
                allViewHolder.rl_all_content.setBackgroundColor(Color.WHITE);
                allViewHolder.tv_all_time.setText(dataBean.getMomentDate());
                // The construction line first gets "直播" and is then overwritten with the viewer
                // count for statuses 4 and 2.
                allViewHolder.tv_all_title.setText(dataBean.getEntity().getTitle());
                allViewHolder.tv_all_construction.setText("直播");
                // The cover is the entity's cover image, loaded the same way as for music.
                Glide.with(mContext.getApplicationContext()).load(dataBean.getEntity().getCover()).into(allViewHolder.iv_all_cover);
                // Status 4 (replay) and status 2 (live) set the header, price and viewer text;
                // any other status clears the header and hides the price. The click handlers use
                // the same two codes.
                if(dataBean.getEntity().getStatus() == 4){
                    // Header for a replay: "created" plus "live video".
                    action ="创建了";
                    actionContent = "直播视频" ;
                    // The price badge appears only for a positive price, so a replayPrice of 0
                    // hides it on recycled rows too.
                    if (dataBean.getEntity().getReplayPrice() > 0) {
                        allViewHolder.ll_proice_show.setVisibility(View.VISIBLE);
                        allViewHolder.tv_live_list_money.setText(""+dataBean.getEntity().getReplayPrice()); //回放价格
                    } else {
                        allViewHolder.ll_proice_show.setVisibility(View.GONE);
                    }
                    // Viewer counts below 1 display as 0. For example, a watchedNum of -1 shows
                    // "0人看过" and 37 shows "37人看过".
                    allViewHolder.tv_all_construction.setText((dataBean.getEntity().getWatchedNum() > 0 ? dataBean.getEntity().getWatchedNum(): 0) + "人看过");
                }else if(dataBean.getEntity().getStatus() == 2){

                    action ="正在";
                    actionContent = "直播" ;

                    if (dataBean.getEntity().getLivePrice() > 0) {
                        allViewHolder.ll_proice_show.setVisibility(View.VISIBLE);
                        allViewHolder.tv_live_list_money.setText(""+ dataBean.getEntity().getLivePrice());//直播间价格
                    } else {
                        allViewHolder.ll_proice_show.setVisibility(View.GONE);
                    }
                    allViewHolder.tv_all_construction.setText((dataBean.getEntity().getWatchedNum() > 0 ? dataBean.getEntity().getWatchedNum(): 0) + "人正在看");
                }else{
                    // For any other status both header words are empty, so the header shows only
                    // its colour markup and the separating space.
                    action = "";
                    actionContent = "";
                    allViewHolder.ll_proice_show.setVisibility(View.GONE);
                }
                break;

            case ALBUM_TYPE: //音乐专辑
                // Albums also reuse the music section.
                hideForwordUI(allViewHolder,ALBUM_TYPE);
                allViewHolder.rl_all_content.setBackgroundColor(Color.WHITE);
                allViewHolder.tv_all_time.setText(dataBean.getMomentDate());
                allViewHolder.tv_all_title.setText(dataBean.getEntity().getTitle());
                // Positive counts are shown as they are; any count of 0 or less is shown as 0. For
                // example, a resCount of 12 gives "专辑 ・共 12 首".
                if(dataBean.getEntity().getResCount() > 0){
                    allViewHolder.tv_all_construction.setText("专辑"+ " ・"+"共 " + String.valueOf(dataBean.getEntity().getResCount()) + " 首");
                }else{
                    allViewHolder.tv_all_construction.setText("专辑"+ " ・共 0 首");
                }

                Glide.with(mContext.getApplicationContext()).load(dataBean.getEntity().getCover()).into(allViewHolder.iv_all_cover);
                action = "创作了";
                actionContent = "一张专辑";
                break;

            case WEIMSG_TYPE: //微动态

                // Header words are set first, and the video branch below may replace the second
                // word.
                action = "发布了";
                actionContent = "一条动态";

                hideForwordUI(allViewHolder,WEIMSG_TYPE);
                allViewHolder.rl_all_content.setBackgroundColor(Color.WHITE);
                allViewHolder.rl_all_content.setBackgroundColor(Color.WHITE);
                allViewHolder.tv_all_time.setText(dataBean.getMomentDate());

                // The content text is set only when it is non-null and non-empty. Otherwise the
                // title keeps its earlier text until the video or picture branches set a fallback.
                if (!"".equals(dataBean.getEntity().getContent()) && dataBean.getEntity().getContent() != null) {
                    allViewHolder.tv_all_dynamic_title.setText(dataBean.getEntity().getContent());//微动态内容
                }

                // A non-null video object shows the poster block and changes the header to "a
                // video".
                if (dataBean.getEntity().getVideo() != null) {//微动态视频
                    actionContent = "一段视频";
                    allViewHolder.rv_dynamic_show.setVisibility(View.VISIBLE);
                    // Memory and disk caching are both turned off for posters, so each bind loads
                    // the poster again. The gradient drawable shows while it loads and if it
                    // fails.
                    Glide.with(mContext.getApplicationContext())
                            .load(dataBean.getEntity().getVideo().getPoster())

                            .skipMemoryCache(true)  //禁用内存缓存功能
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(mActivity.getResources().getDrawable(R.drawable.findfrag_gradient))
                            .error(mActivity.getResources().getDrawable(R.drawable.findfrag_gradient))
                            .into(allViewHolder.iv_dynamic_show);
                    // The title falls back to "分享视频" when there is no content text.
                    if (!"".equals(dataBean.getEntity().getContent()) && dataBean.getEntity().getContent() != null) {
                        allViewHolder.tv_all_dynamic_title.setText(dataBean.getEntity().getContent());//微动态内容
                    } else {
                        allViewHolder.tv_all_dynamic_title.setText("分享视频");
                    }
                } else {
                    // Without a video the header goes back to "a post" and the poster block is
                    // hidden.
                    actionContent = "一条动态";
                    allViewHolder.rv_dynamic_show.setVisibility(View.GONE);
                }

                // Pictures are handled after the video. When a post has both but no text, the
                // picture fallback "分享图片" replaces the video fallback.
                if (dataBean.getEntity().getPics() != null && dataBean.getEntity().getPics().size() > 0) {//微动态图片
                    allViewHolder.rl_pic_dynamic.setVisibility(View.VISIBLE);
                    // Code 5 matches WEIMSG_TYPE and selects the original post's nine-grid.
                    handlerOneImage(allViewHolder, dataBean.getEntity().getPics(), 5);
                    if (!"".equals(dataBean.getEntity().getContent()) && dataBean.getEntity().getContent() != null) {
                        allViewHolder.tv_all_dynamic_title.setText(dataBean.getEntity().getContent());//微动态内容
                    } else {
                        allViewHolder.tv_all_dynamic_title.setText("分享图片");
                    }
                } else {
                    allViewHolder.rl_pic_dynamic.setVisibility(View.GONE);
                }
                break;

            case WORKS_FORWORD_TYPE: //转发音频
                // Forwarded cases first hide every original section and the two forward sections
                // that don't belong to this type. The remaining section's visibility is then set
                // by the deleted check.
                hideNoForwordUI(allViewHolder,WORKS_FORWORD_TYPE);
                //评论显示
                if(dataBean.getComment() != null && dataBean.getComment().length() > 0){
                    // The forwarder's comment shows only when it is non-null and non-empty.
                    allViewHolder.rl_person_all_forword_comment.setVisibility(View.VISIBLE);
                    allViewHolder.tv_person_all_forword_comment.setText(dataBean.getComment());
                }else{
                    allViewHolder.rl_person_all_forword_comment.setVisibility(View.GONE);
                }

                // The time shown is the moment's date, meaning when the item was forwarded.
                allViewHolder.tv_all_time.setText(dataBean.getMomentDate());
                allViewHolder.tv_forword_nike_name.setVisibility(View.VISIBLE);
                // The light grey background marks a forwarded row, with the forwarded card drawn
                // in white on top.
                allViewHolder.rl_all_content.setBackgroundColor(Color.parseColor("#F7F7F7"));

                // For a deleted entity, a grey "deleted by the author" message replaces the
                // nickname, and the whole card is hidden.
                if(dataBean.isEntityIsDelete()){ //当音频被删除的时候，直接显示删除的样子
                    allViewHolder.tv_forword_nike_name.setTextColor(Color.parseColor("#666666"));
                    allViewHolder.tv_forword_nike_name.setText("抱歉，此内容已被作者删除");
                    allViewHolder.rl_all_forword_music_and_video.setVisibility(View.GONE);
                }else{ //当音频没有被删除的时候，
                    // For an existing entity, the original author's nickname shows in blue with a
                    // trailing colon above the card.
                    allViewHolder.rl_all_forword_music_and_video.setVisibility(View.VISIBLE);
                    allViewHolder.tv_forword_nike_name.setTextColor(Color.parseColor("#29D0F5"));
                    allViewHolder.tv_forword_nike_name.setText(dataBean.getEntity().getUser().getNickName() + ":");
                    allViewHolder.rl_all_forword_music_and_video.setBackgroundColor(Color.WHITE);
                    allViewHolder.tv_all_forword_title.setText(dataBean.getEntity().getTitle());

                    //标签显示的地方
                    if(dataBean.getEntity().getTagList() != null && dataBean.getEntity().getTagList().size() > 0){

                        // Same tag joining as for original music, up to three tags, but written
                        // into the forwarded card's text view.
                        StringBuilder sb = new StringBuilder();
                        if(dataBean.getEntity().getTagList().size() == 1){
                            sb.append("#"+dataBean.getEntity().getTagList().get(0).getTagName() + "#");
                        }else if(dataBean.getEntity().getTagList().size() == 2){
                            sb.append("#"+dataBean.getEntity().getTagList().get(0).getTagName() + "#");
                            sb.append(dataBean.getEntity().getTagList().get(1).getTagName() + "#");
                        }else if(dataBean.getEntity().getTagList().size() >= 3){
                            sb.append("#"+dataBean.getEntity().getTagList().get(0).getTagName() + "#");
                            sb.append(dataBean.getEntity().getTagList().get(1).getTagName() + "#");
                            sb.append(dataBean.getEntity().getTagList().get(2).getTagName() + "#");
                        }

                        // The spans are built from the joined string and the entity's tag list, so
                        // tapping a tag opens that tag's page.
                        String s = sb.substring(0, sb.length()).toString();
                        allViewHolder.tv_all_forword_construction.setMovementMethod(LinkMovementMethod.getInstance());
                        allViewHolder.tv_all_forword_construction.setTextColor(mContext.getResources().getColor(R.color.works_type));
                        allViewHolder.tv_all_forword_construction.setText(addClickablePart(s,dataBean,position));
                    }else{
                        allViewHolder.tv_all_forword_construction.setText("暂无标签");
                    }
                    Glide.with(mContext.getApplicationContext()).load(dataBean.getEntity().getCover()).into(allViewHolder.iv_all_forword_cover);
                }
                // The header is "forwarded a piece of music", whether or not the entity was
                // deleted.
                action = "转发了";
                actionContent = "一首音乐";
                break;

            case LYRICS_FORWORD_TYPE: //转发歌词
                // Same layout steps as forwarded music, using the forwarded lyrics section.
                hideNoForwordUI(allViewHolder,LYRICS_FORWORD_TYPE);
                //评论显示
                if(dataBean.getComment() != null && dataBean.getComment().length() > 0){
                    allViewHolder.rl_person_all_forword_comment.setVisibility(View.VISIBLE);
                    allViewHolder.tv_person_all_forword_comment.setText(dataBean.getComment());
                }else{
                    allViewHolder.rl_person_all_forword_comment.setVisibility(View.GONE);
                }
                // The nickname line is always visible here and shows either the author or the
                // deleted message.
                allViewHolder.tv_forword_nike_name.setVisibility(View.VISIBLE);
                allViewHolder.rl_all_content.setBackgroundColor(Color.parseColor("#F7F7F7"));//当歌词被删除的时候，显示删除之后的样子
                // A deleted lyric hides the card; otherwise the card, title and content are
                // filled.
                if(dataBean.isEntityIsDelete()) {
                    allViewHolder.tv_forword_nike_name.setTextColor(Color.parseColor("#666666"));
                    allViewHolder.tv_forword_nike_name.setText("抱歉，此内容已被作者删除");
                    allViewHolder.rl_all_forword_lyrics.setVisibility(View.GONE);
                }else{
                    allViewHolder.rl_all_forword_lyrics.setVisibility(View.VISIBLE); //当歌词没有被删除的时候，
                    allViewHolder.tv_forword_nike_name.setTextColor(Color.parseColor("#29D0F5"));
                    allViewHolder.tv_forword_nike_name.setText(dataBean.getEntity().getUser().getNickName() + ":");
                    allViewHolder.rl_all_forword_lyrics.setBackgroundColor(Color.WHITE);
                    allViewHolder.tv_all_forword_lyrics_title.setText(dataBean.getEntity().getTitle());

                    // Same width test as original lyrics, measured with the forwarded content
                    // view's paint.
                    if((int)allViewHolder.tv_all_forword_lyrics_construction.getPaint().measureText(dataBean.getEntity().getContent()) > 3){
                        allViewHolder.tv_all_forword_lyrics_shen.setVisibility(View.VISIBLE);
                    }else{
                        allViewHolder.tv_all_forword_lyrics_shen.setVisibility(View.GONE);
                    }
                    allViewHolder.tv_all_forword_lyrics_construction.setText(dataBean.getEntity().getContent());
                }
                // The time is set after the deleted branch, and it is shown in both branches.
                allViewHolder.tv_all_time.setText(dataBean.getMomentDate());
                action = "转发了";
                actionContent = "一首歌词";
                break;

            case WEIMSG_FORWORD_TYPE: //转发微动态
                // Header words are set first; the video branch may change the second word to "a
                // video".
                action = "转发了";
                actionContent = "一条动态";

                // Hides the other forward sections and all original ones; rl_all_forword_dynamic
                // is then shown or hidden by the deleted check.
                hideNoForwordUI(allViewHolder,WEIMSG_FORWORD_TYPE);
                //评论显示
                if(dataBean.getComment() != null && dataBean.getComment().length() > 0){
                    allViewHolder.rl_person_all_forword_comment.setVisibility(View.VISIBLE);
                    allViewHolder.tv_person_all_forword_comment.setText(dataBean.getComment());
                }else{
                    allViewHolder.rl_person_all_forword_comment.setVisibility(View.GONE);
                }
                // Grey background and the moment date apply whether or not the post was deleted.
                allViewHolder.rl_all_content.setBackgroundColor(Color.parseColor("#F7F7F7"));
                allViewHolder.tv_all_time.setText(dataBean.getMomentDate());

                // The nickname view is used only to show the deleted message here.
                if (dataBean.isEntityIsDelete()) { //微动态被删除

                    allViewHolder.tv_forword_nike_name.setVisibility(View.VISIBLE);
                    allViewHolder.tv_forword_nike_name.setTextColor(Color.parseColor("#666666"));
                    allViewHolder.tv_forword_nike_name.setText("抱歉，此内容已被作者删除");
                    allViewHolder.rl_all_forword_dynamic.setVisibility(View.GONE);
                } else { //微动态没有被删除

                    // For an existing post, the separate nickname line is hidden, because
                    // setTextMessagr puts "nickname:" at the start of the title text itself.
                    allViewHolder.tv_forword_nike_name.setVisibility(View.GONE);
                    allViewHolder.rl_all_forword_dynamic.setVisibility(View.VISIBLE);

                    // The "分享视频" argument is used only when content is null. Empty content gives
                    // just "nickname:".
                    if (!"".equals(dataBean.getEntity().getContent()) && dataBean.getEntity().getContent() != null) {
                        allViewHolder.tv_all_forword_dynamic_title.setText(setTextMessagr("#29D0F5",dataBean,"分享视频"));//微动态内容
                    }

                    // Same poster loading as the original post, with caching off, into the
                    // forwarded poster view.
                    if (dataBean.getEntity().getVideo() != null) {//微动态视频
                        actionContent = "一段视频";
                        allViewHolder.rv_dynamic_forword_show.setVisibility(View.VISIBLE);
                        Glide.with(mContext.getApplicationContext())
                                .load(dataBean.getEntity().getVideo().getPoster())

                                .skipMemoryCache(true)  //禁用内存缓存功能
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(mActivity.getResources().getDrawable(R.drawable.findfrag_gradient))
                                .error(mActivity.getResources().getDrawable(R.drawable.findfrag_gradient))
                                .into(allViewHolder.iv_dynamic_forword_show);

                        if (!"".equals(dataBean.getEntity().getContent()) && dataBean.getEntity().getContent() != null) {
                            allViewHolder.tv_all_forword_dynamic_title.setText(setTextMessagr("#29D0F5",dataBean,"分享视频"));//微动态内容
                        } else {
                            allViewHolder.tv_all_forword_dynamic_title.setText(setTextMessagr("#29D0F5",dataBean,"分享视频"));
                        }
                    } else {
                        actionContent = "一条动态";
                        allViewHolder.rv_dynamic_forword_show.setVisibility(View.GONE);
                    }

                    // Pictures are set after the video, so with both present the title is rebuilt
                    // with the "分享图片" fallback.
                    if (dataBean.getEntity().getPics() != null && dataBean.getEntity().getPics().size() > 0) {//微动态图片
                        allViewHolder.rl_pic_forwprd_dynamic.setVisibility(View.VISIBLE);
                        // Code 8 matches WEIMSG_FORWORD_TYPE and selects the forwarded post's
                        // grid.
                        handlerOneImage(allViewHolder, dataBean.getEntity().getPics(), 8);
                        if (!"".equals(dataBean.getEntity().getContent()) && dataBean.getEntity().getContent() != null) {
                            allViewHolder.tv_all_forword_dynamic_title.setText(setTextMessagr("#29D0F5",dataBean,"分享图片"));//微动态内容
                        } else {
                            allViewHolder.tv_all_forword_dynamic_title.setText(setTextMessagr("#29D0F5",dataBean,"分享图片"));
                        }
                    } else {
                        allViewHolder.rl_pic_forwprd_dynamic.setVisibility(View.GONE);
                    }
                }

                break;
        }
        // The header is built as HTML: the action in dark grey followed by a space, then the
        // second word in light grey. The words come from the fixed strings set in the switch.
        String styleAction = "<font color=\"#303133\">" + action + " </font>";
        String styleActionContent = "<font color=\"#d1d1d2\">" + actionContent + "</font>";
        // Html.fromHtml turns the font tags into coloured spans. Because every switch case sets
        // both words, this line always reflects the current row.
        allViewHolder.tv_all_type.setText(Html.fromHtml(styleAction + styleActionContent));
    }

    /**
     * 生成"昵称:内容"文本，昵称部分着色；内容为空时用备用文字
     * @param color
     * @param dataBean
     * @param sendText 分享图片/分享视频
     * @return
     */
  private SpannableString setTextMessagr(String color,RspMomentListAllBean.DataBean dataBean,String sendText){
      // Builds "nickname:text" and colours the nickname and colon.
      SpannableString spannableString = null;
      // The only test is for null. An empty string is non-null, so it produces "nickname:" with
      // nothing after it.
      if(dataBean.getEntity().getContent() != null){
          spannableString = new SpannableString(dataBean.getEntity().getUser().getNickName() + ":" + dataBean.getEntity().getContent());
          // The colour span covers the nickname plus the colon. For example, with nickname "abc"
          // and content "hi", the text is "abc:hi" and indexes 0 to 4 ("abc:") are coloured. The
          // nickname must be non-null.
          spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)),0, dataBean.getEntity().getUser().getNickName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }else{
           spannableString = new SpannableString(dataBean.getEntity().getUser().getNickName() + ":" + sendText);
           spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)),0, dataBean.getEntity().getUser().getNickName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      return spannableString;
  }

    //隐藏所有非转发布局
    private void hideNoForwordUI(AllViewHolder allViewHolder,int type) {

        // The four original sections are always hidden, whichever forward type is passed.
        allViewHolder.rl_all_music_and_video.setVisibility(View.GONE);
        allViewHolder.rl_all_tweet.setVisibility(View.GONE);
        allViewHolder.rl_all_dynamic.setVisibility(View.GONE);
        allViewHolder.rl_all_lyrics.setVisibility(View.GONE);

        // Hides the two forward sections that don't belong to the given type. The remaining one is
        // left for addData to show or hide. Any other type value hides no forward section.
        switch (type){
            case WORKS_FORWORD_TYPE:
                allViewHolder.rl_all_forword_lyrics.setVisibility(View.GONE);
                allViewHolder.rl_all_forword_dynamic.setVisibility(View.GONE);
                break;
            case LYRICS_FORWORD_TYPE:
                allViewHolder.rl_all_forword_music_and_video.setVisibility(View.GONE);
                allViewHolder.rl_all_forword_dynamic.setVisibility(View.GONE);
                break;
            case WEIMSG_FORWORD_TYPE:
                allViewHolder.rl_all_forword_lyrics.setVisibility(View.GONE);
                allViewHolder.rl_all_forword_music_and_video.setVisibility(View.GONE);
                break;
        }
    }

    //隐藏所有转发布局，只显示对应类型的布局
    private void hideForwordUI(AllViewHolder allViewHolder,int type) {
        // The forward comment, nickname and all three forward sections are always hidden first, so
        // an original row never shows forward parts left over from recycling.
        allViewHolder.rl_person_all_forword_comment.setVisibility(View.GONE);
        allViewHolder.tv_forword_nike_name.setVisibility(View.GONE);
        allViewHolder.rl_all_forword_lyrics.setVisibility(View.GONE);
        allViewHolder.rl_all_forword_music_and_video.setVisibility(View.GONE);
        allViewHolder.rl_all_forword_dynamic.setVisibility(View.GONE);
        // Shows exactly one of the four original sections for the given type. LIVE_TYPE and
        // ALBUM_TYPE reuse the music section, and any other value leaves all four as they were.
        switch (type){
            case WORKS_TYPE: //只显示音乐音频
                allViewHolder.rl_all_music_and_video.setVisibility(View.VISIBLE);
                allViewHolder.rl_all_tweet.setVisibility(View.GONE);
                allViewHolder.rl_all_dynamic.setVisibility(View.GONE);
                allViewHolder.rl_all_lyrics.setVisibility(View.GONE);
                break;

            case TWEET_TYPE:
                allViewHolder.rl_all_music_and_video.setVisibility(View.GONE);
                allViewHolder.rl_all_tweet.setVisibility(View.VISIBLE);
                allViewHolder.rl_all_dynamic.setVisibility(View.GONE);
                allViewHolder.rl_all_lyrics.setVisibility(View.GONE);
                break;
            case LYRICS_TYPE:
                allViewHolder.rl_all_music_and_video.setVisibility(View.GONE);
                allViewHolder.rl_all_tweet.setVisibility(View.GONE);
                allViewHolder.rl_all_dynamic.setVisibility(View.GONE);
                allViewHolder.rl_all_lyrics.setVisibility(View.VISIBLE);
                break;
            case LIVE_TYPE: //直播视频
                // Live rows reuse the music layout for cover, title and construction text.
                allViewHolder.rl_all_music_and_video.setVisibility(View.VISIBLE);
                allViewHolder.rl_all_tweet.setVisibility(View.GONE);
                allViewHolder.rl_all_dynamic.setVisibility(View.GONE);
                allViewHolder.rl_all_lyrics.setVisibility(View.GONE);
                break;

            case ALBUM_TYPE:    //音乐专辑
                allViewHolder.rl_all_music_and_video.setVisibility(View.VISIBLE);
                allViewHolder.rl_all_tweet.setVisibility(View.GONE);
                allViewHolder.rl_all_dynamic.setVisibility(View.GONE);
                allViewHolder.rl_all_lyrics.setVisibility(View.GONE);
                break;

            case WEIMSG_TYPE: //微动态具体内容

                allViewHolder.rl_all_music_and_video.setVisibility(View.GONE);
                allViewHolder.rl_all_tweet.setVisibility(View.GONE);
                allViewHolder.rl_all_dynamic.setVisibility(View.VISIBLE);
                allViewHolder.rl_all_lyrics.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds every view of the shared row layout, looked up once per inflation. Each bind then
     * toggles and fills these views without calling findViewById again.
     */
    class AllViewHolder{
        TextView tv_all_type;
        TextView tv_all_time;
        TextView tv_all_title;
        TextView tv_all_construction;
        ImageView iv_all_cover;
        LinearLayout ll_all_click;
        RelativeLayout rl_all_content;
        RelativeLayout rl_all_music_and_video;
        RelativeLayout rl_all_lyrics;
        TextView tv_all_lyrics_title;
        TextView tv_all_lyrics_construction;
        TextView tv_all_lyrics_shen;
        RelativeLayout rl_all_tweet;
        TextView tv_all_tweet_title;
        TextView tv_all_tweet_construction;
        NineGridlayout nl_all_tweet_pics;
        RelativeLayout rl_pic;
        LinearLayout ll_proice_show;
        TextView tv_live_list_money;
        NoScrollGridView gv_all_tweet_pics;
        //微动态布局
        private RelativeLayout rl_all_dynamic;
        private TextView tv_all_dynamic_title;
        private RelativeLayout rv_dynamic_show;
        private ImageView iv_dynamic_show;
        private RelativeLayout rl_pic_dynamic;
        private NineGridlayout nl_all_dynamic_pics;
        private NoScrollGridView gv_all_dynamic_pics;

        //所有的转发布局

        private RelativeLayout rl_person_all_forword_comment;
        private TextView tv_person_all_forword_comment;
        private TextView tv_forword_nike_name;
        private RelativeLayout rl_all_forword_lyrics;
        private TextView tv_all_forword_lyrics_title;
        private TextView tv_all_forword_lyrics_construction;
        private TextView tv_all_forword_lyrics_shen;
        private RelativeLayout rl_all_forword_music_and_video;
        private ImageView iv_all_forword_cover;
        private TextView tv_all_forword_title;
        private TextView tv_all_forword_construction;
        private RelativeLayout rl_all_forword_dynamic;
        private TextView tv_all_forword_dynamic_title;
        private RelativeLayout rv_dynamic_forword_show;
        private ImageView iv_dynamic_forword_show;
        private RelativeLayout rl_pic_forwprd_dynamic;
        private NineGridlayout nl_all_forword_dynamic_pics;
        private NoScrollGridView gv_all_forword_dynamic_pics;

        /**
         * Looks up every section, original and forwarded, because one layout holds all of them and
         * any row may later be bound with any content.
         */
        public AllViewHolder(View view) {
            tv_all_type = (TextView) view.findViewById(R.id.tv_all_type);
            tv_all_time = (TextView) view.findViewById(R.id.tv_all_time);
            tv_all_title = (TextView) view.findViewById(R.id.tv_all_title);
            tv_all_construction = (TextView) view.findViewById(R.id.tv_all_construction);
            iv_all_cover = (ImageView) view.findViewById(R.id.iv_all_cover);
            ll_all_click = (LinearLayout) view.findViewById(R.id.ll_all_click);
            rl_all_content = (RelativeLayout) view.findViewById(R.id.rl_all_content);

            rl_all_music_and_video = (RelativeLayout)view.findViewById(R.id.rl_all_music_and_video);
            rl_all_lyrics = (RelativeLayout)view.findViewById(R.id.rl_all_lyrics);
            tv_all_lyrics_title = (TextView)view.findViewById(R.id.tv_all_lyrics_title);
            tv_all_lyrics_construction = (TextView)view.findViewById(R.id.tv_all_lyrics_construction);
            tv_all_lyrics_shen = (TextView)view.findViewById(R.id.tv_all_lyrics_shen);
            rl_all_tweet = (RelativeLayout)view.findViewById(R.id.rl_all_tweet);
            tv_all_tweet_title = (TextView)view.findViewById(R.id.tv_all_tweet_title);
            tv_all_tweet_construction = (TextView)view.findViewById(R.id.tv_all_tweet_construction);
            nl_all_tweet_pics = (NineGridlayout)view.findViewById(R.id.nl_all_tweet_pics);
            rl_pic = (RelativeLayout) view.findViewById(R.id.rl_pic);
            ll_proice_show = (LinearLayout)view.findViewById(R.id.ll_proice_show);
            tv_live_list_money = (TextView)view.findViewById(R.id.tv_live_list_money);
            //微动态布局
            rl_all_dynamic = (RelativeLayout)view.findViewById(R.id.rl_all_dynamic);
            tv_all_dynamic_title = (TextView)view.findViewById(R.id.tv_all_dynamic_title);
            rv_dynamic_show = (RelativeLayout)view.findViewById(R.id.rv_dynamic_show);
            iv_dynamic_show = (ImageView)view.findViewById(R.id.iv_dynamic_show);
            rl_pic_dynamic = (RelativeLayout)view.findViewById(R.id.rl_pic_dynamic);
            nl_all_dynamic_pics = (NineGridlayout)view.findViewById(R.id.nl_all_dynamic_pics);

            //转发评论
            rl_person_all_forword_comment = (RelativeLayout)view.findViewById(R.id.rl_person_all_forword_comment);
            tv_person_all_forword_comment = (TextView)view.findViewById(R.id.tv_person_all_forword_comment);

            //所有转发布局
            tv_forword_nike_name = (TextView)view.findViewById(R.id.tv_forword_nike_name);

            rl_all_forword_lyrics = (RelativeLayout)view.findViewById(R.id.rl_all_forword_lyrics);
            tv_all_forword_lyrics_title = (TextView)view.findViewById(R.id.tv_all_forword_lyrics_title);
            tv_all_forword_lyrics_construction = (TextView)view.findViewById(R.id.tv_all_forword_lyrics_construction);
            tv_all_forword_lyrics_shen = (TextView)view.findViewById(R.id.tv_all_forword_lyrics_shen);

            rl_all_forword_music_and_video = (RelativeLayout)view.findViewById(R.id.rl_all_forword_music_and_video);
            iv_all_forword_cover = (ImageView)view.findViewById(R.id.iv_all_forword_cover);
            tv_all_forword_title = (TextView)view.findViewById(R.id.tv_all_forword_title);
            tv_all_forword_construction = (TextView)view.findViewById(R.id.tv_all_forword_construction);

            rl_all_forword_dynamic = (RelativeLayout)view.findViewById(R.id.rl_all_forword_dynamic);
            tv_all_forword_dynamic_title = (TextView)view.findViewById(R.id.tv_all_forword_dynamic_title);
            rv_dynamic_forword_show = (RelativeLayout)view.findViewById(R.id.rv_dynamic_forword_show);
            iv_dynamic_forword_show = (ImageView)view.findViewById(R.id.iv_dynamic_forword_show);
            rl_pic_forwprd_dynamic = (RelativeLayout)view.findViewById(R.id.rl_pic_forwprd_dynamic);
            nl_all_forword_dynamic_pics = (NineGridlayout)view.findViewById(R.id.nl_all_forword_dynamic_pics);
        }
    }

    /**
     * 微动态九宫格处理（点击预览）
     */

    private void handlerOneImage(AllViewHolder allViewHolder,List<RspMomentListAllBean.DataBean.EntityBean.PicsBean> pics,int type) {
        // A new grid adapter is made per call from the pics list, and the field keeps only the
        // latest one.
        adapter = new PersonTweetAdapter(mContext,pics);
        if (adapter == null) {
            return;
        }
        // Copies each picture's width, height, url and preview into ScripPicBean objects in the
        // same order, so a grid index matches the preview list index.
        final ArrayList<ScripPicBean> checked = new ArrayList<ScripPicBean>();
        for (int i = 0; i < pics.size(); i++) {
            ScripPicBean scripPicBean = new ScripPicBean();
            scripPicBean.setWidth(pics.get(i).getWidth());
            scripPicBean.setHeight(pics.get(i).getHeight());
            scripPicBean.setUrl(pics.get(i).getUrl());
            scripPicBean.setPreview(pics.get(i).getPreview());
            checked.add(scripPicBean);
        }
        // One bundle is shared by the grid's click listener for this bind. Its "position" is
        // overwritten on each tap before the preview screen starts.
        final Bundle bundle = new Bundle();
        bundle.putSerializable("checked", checked);
        bundle.putString("source", "MineScripListActivity");

        // The code picks the grid: 1 for notes, 5 for original posts and 8 for forwarded posts,
        // matching the TWEET, WEIMSG and WEIMSG_FORWORD constants. Any other value binds no grid.
        if(1 == type){
            allViewHolder.nl_all_tweet_pics.setAdapter(adapter);
            allViewHolder.nl_all_tweet_pics.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped index tells the preview screen which picture to open first.
                    bundle.putInt("position", position);
                    Intent intent = new Intent(mContext, AlbumPhotoScripListPreviewActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }else if(5 == type){
            allViewHolder.nl_all_dynamic_pics.setAdapter(adapter);
            allViewHolder.nl_all_dynamic_pics.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    bundle.putInt("position", position);
                    Intent intent = new Intent(mContext, AlbumPhotoScripListPreviewActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }else if(8 == type){
            allViewHolder.nl_all_forword_dynamic_pics.setAdapter(adapter);
            allViewHolder.nl_all_forword_dynamic_pics.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    bundle.putInt("position", position);
                    Intent intent = new Intent(mContext, AlbumPhotoScripListPreviewActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /** * 设置文本 */
    private SpannableStringBuilder addClickablePart(String mContent,final RspMomentListAllBean.DataBean mList,final int position) {
        // The whole tag string is appended as plain text before the spans are added, so the span
        // offsets index into mContent.
        SpannableStringBuilder ssb =new SpannableStringBuilder();
        ssb.append(mContent);
        // String.split drops trailing empty pieces but keeps a leading one. For "#rock#pop#" the
        // pieces are "", "rock" and "pop".
        String[] splitTags = mContent.split("#");
        final List<RspMomentListBean.DataList.TagsListBean> tagList = mList.getEntity().getTagList();
        // from moves forward after each match, so repeated tag names map to successive
        // occurrences. For "#pop#pop#", the spans cover 1 to 4 and 5 to 8.
        int from = 0;
        if(splitTags.length > 0){
            for (int i = 0; i < splitTags.length; i++) {
                String tag = splitTags[i];
                // Skips the empty leading piece produced by the first "#".
                if (tag.length() == 0) {
                    continue;
                }
                // Each span starts where the tag's text next occurs in the joined string, after the
                // previous tag, and ends at start plus the tag length. For "#rock#pop#" the spans
                // are 1 to 5 and 6 to 9.
                final int start = mContent.indexOf(tag, from);
                from = start + tag.length();
                // The leading empty piece puts each tag one index ahead of the tag list. For
                // example, "rock" at i = 1 uses tagList index 0.
                final int tagPosition = i - 1;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // A tap opens the tag page with that tag's name and id and the entity
                        // owner's user id, read from the tag list at tap time.
                        toTagsAggregationActivity(tagList.get(tagPosition).getTagName(),tagList.get(tagPosition).getTagId(),mList.getEntity().getUser().getUserId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws tag text in the works colour with no underline, replacing the
                        // default link style.
                        ds.setColor(mContext.getResources().getColor(R.color.works_type)); // 设置标签颜色
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                }, start, start + tag.length(), 0);
            }
        }
        return ssb;
    }

    //跳转到标签页面
    private void toTagsAggregationActivity(String labelName,String labelId,int userId) {
        // Opens the tag page with the tag name, tag id and user id as extras.
        Intent intent = new Intent(mContext, TagsAggregationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tagName",labelName);
        bundle.putString("tagId",labelId);
        bundle.putInt("userId",userId);
        intent.putExtras(bundle);
        // mContext is an Activity, so the slide animation is applied directly after this start.
        mContext.startActivity(intent);
        /**
         * 动画效果
         */
        mContext.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
    }

}
