/*
 * Binds a feed of moment entries to list rows using three layouts: one for music, album and live
 * covers, one for notes, lyrics and text or video posts, and one for forwarded items.
 * getItemViewType sorts each entry by its numeric type and forward flag. getView then inflates or
 * reuses a row and takes a holder cached in the row's tag. It fills the shared header (avatar,
 * badge, name, time or recommend label), runs the branch for the entry's type, and wires click
 * listeners that open other screens through the private navigation helpers. The fields action and
 * actionContent are written inside that branch and read afterwards to build the coloured action
 * label, so within one call they must be set before the label is composed. onDestory clears the
 * context and list, after which getCount reports zero rows.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.mirivex.app.xiaoyang.activity.LiveReplayActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.TagsAggregationActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.view.IconImageView;
import com.mirivex.app.xiaoyang.view.NineGridlayout;

import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.QSVideoViewHelp;

public class DynamicAdapter extends BaseAdapter {
    /**
     * Kept as an Activity rather than a plain Context because every navigation helper calls
     * overridePendingTransition on it. Glide loads use its application context instead, so image
     * requests are not bound to this screen.
     */
    private Activity mContext;//上下文
    /**
     * Entries are read by position on every bind and again inside click listeners at tap time, so
     * a listener acts on whatever entry sits at that index when it is tapped, not when the row was
     * bound. Null after onDestory.
     */
    private List<RspMomentListBean.DataList> mList;//数据源
    /**
     * Scratch fields, not locals: each content branch in getView assigns the verb here and the
     * noun in actionContent, and the end of the same case reads both. Being fields, the values set
     * while binding one row are still present when the next row is bound.
     */
    private String action;//动作
    private String actionContent;//动作内容
    /**
     * Replaced by a new DynamicGridAdapter each time a row with pictures is bound. Only the most
     * recent one stays referenced here; each grid keeps its own adapter.
     */
    private DynamicGridAdapter mAdapter;
    private RspMomentListBean.DataList.EntityBean.PicsBean shelter;

    //定义Item的类型常量
    private final int TYPE_TEXT = 0;//纸条，歌词和动态
    private final int TYPE_IMAG = 1;//音乐，专辑和直播
    private final int TYPE_FORWARD = 2;//转发

    /**
     * Both references are stored as given, with no copy made here. Changes the caller makes to the
     * same list appear in the rows once the list view is refreshed.
     */
    public DynamicAdapter(Activity mContext, List<RspMomentListBean.DataList> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {

        // A null list yields zero rows. This is also the state after onDestory sets mList to null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; this relies on the ListView only asking for positions below
        // getCount.
        return mList.get(position);
    }

    //根据动态类型和是否转发决定布局类型
    @Override
    public int getItemViewType(int position) {
        if (mList.get(position).getType() == 2) {
            return TYPE_TEXT;
        }
        if (mList.get(position).getType() == 3 && !mList.get(position).getIsForward()) {
            return TYPE_TEXT;
        }
        if (mList.get(position).getType() == 6 && !mList.get(position).getIsForward()) {
            return TYPE_TEXT;
        }
        if (mList.get(position).getType() == 1 && !mList.get(position).getIsForward()) {
            return TYPE_IMAG;
        }
        // Types 4 and 5 skip this block and reach TYPE_IMAG at the end, whatever their forward
        // flag. Every other type goes through the forwarded checks for 1, 3 and 6.
        if (mList.get(position).getType() != 4 && mList.get(position).getType() != 5) {
            if (mList.get(position).getType() == 1 && mList.get(position).getIsForward()) {
                return TYPE_FORWARD;
            }
            if (mList.get(position).getType() == 3 && mList.get(position).getIsForward()) {
                return TYPE_FORWARD;
            }
            if (mList.get(position).getType() == 6 && mList.get(position).getIsForward()) {
                return TYPE_FORWARD;
            }
            // Any other type, forwarded or not, falls back to the BaseAdapter default of 0. That
            // equals TYPE_TEXT, so such an entry is drawn with the text layout, and none of the
            // content branches in that case matches it.
            return super.getItemViewType(position);
        }
        return TYPE_IMAG;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when entries are inserted or
        // removed.
        return position;
    }

    //指定界面加载多少类型
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return (0, 1 and 2). A
        // larger type value would break the ListView recycler.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Set only when a new row is inflated. The method returns convertView, which by then holds
        // either the recycled row or this new one.
        View view = null;
        switch (getItemViewType(position)) {
            case TYPE_IMAG:
                // The ListView only hands back a convertView from the same type bin, so a non-null
                // view here was inflated from adapter_dynamic_item1 and its tag can be cast to
                // ViewHolder.
                if (convertView == null) {
                    view = View.inflate(mContext, R.layout.adapter_dynamic_item1, null);
                    convertView = view;
                }
                // Creates and caches the holder on first use, so the findViewById lookups run once
                // per inflated row rather than on every bind.
                ViewHolder viewHolder = getViewHolder(convertView);
                // The avatar is loaded as a bitmap with the memory cache bypassed.
                // DiskCacheStrategy.RESULT keeps only the transformed result on disk, so scrolling
                // back reloads from disk rather than memory.
                Glide.with(mContext.getApplicationContext()).load(mList.get(position).getUser().getAvatar()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.iv_actionHeard_dynamicitem1);
                // Only authentication value 2 shows the badge. Both branches set visibility
                // explicitly because a recycled row may still carry the previous entry's state.
                if (mList.get(position).getUser().getAuthentication()==2){
                    viewHolder.iv_badge.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.iv_badge.setVisibility(View.GONE);
                }
                viewHolder.tv_userName_dynamicitem1.setText(mList.get(position).getUser().getNickName());

                // Recommended entries show the recommend label in place of the time, and the two
                // views are always toggled as a pair.
                if (mList.get(position).isRecommend()) {
                    viewHolder.tv_isRecommend_dynamicitem1.setVisibility(View.VISIBLE);
                    viewHolder.tv_actionTime_dynamicitem1.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_isRecommend_dynamicitem1.setVisibility(View.GONE);
                    viewHolder.tv_actionTime_dynamicitem1.setVisibility(View.VISIBLE);

                    viewHolder.tv_actionTime_dynamicitem1.setText(mList.get(position).getMomentDate());
                }
                // The background is reset on every bind because this holder is shared by music,
                // album and live entries.
                viewHolder.rl_musicContent_dynamicitem1.setBackgroundResource(R.drawable.dynamic_content_background);
                //音乐 专辑 直播
                if (mList.get(position).getType() == 1 && !mList.get(position).getIsForward()) {
                    action = "创作了";
                    actionContent = "一首音乐";
                    Glide.with(mContext.getApplicationContext()).load(mList.get(position).getEntity().getCover()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.iv_squareContent_dynamicitem1);
                    viewHolder.tv_coverTitle__dynamicitem1.setText(mList.get(position).getEntity().getTitle());
                    viewHolder.tv_coverAuthorName__dynamicitem1.setVisibility(View.GONE);
                    viewHolder.tv_workTag1_dynamicitem1.setVisibility(View.VISIBLE);
                    // The tag line is chosen as follows. If tagList is null or empty, plain text
                    // is shown in the author view: the comma-separated tags string if present,
                    // otherwise the nested user's custom tag. A non-empty tagList becomes a
                    // clickable hashtag line in tv_workTag1 instead.
                    if (mList.get(position).getEntity().getTagList() != null) {
                        if (mList.get(position).getEntity().getTagList().size() == 0) {
                            viewHolder.tv_coverAuthorName__dynamicitem1.setVisibility(View.VISIBLE);
                            viewHolder.tv_workTag1_dynamicitem1.setVisibility(View.GONE);
                            if (mList.get(position).getEntity().getTags() == null) {
                                viewHolder.tv_coverAuthorName__dynamicitem1.setText(mList.get(position).getEntity().getUser().getCustomTag());
                            } else {
                                // Commas become a spaced middle dot, for example "pop,rock" is
                                // shown as "pop ・ rock".
                                String str=mList.get(position).getEntity().getTags();
                                String tags=str.replaceAll(",", " ・ ");//补空格
                                viewHolder.tv_coverAuthorName__dynamicitem1.setText(tags);
                            }
                        } else if (mList.get(position).getEntity().getTagList() != null && mList.get(position).getEntity().getTagList().size() > 0) {
                            //当标签数量大于0时判断有几个标签
                            StringBuilder stringBuffer = new StringBuilder();
                            if (mList.get(position).getEntity().getTagList().size() == 1) {
                                stringBuffer.append("#"+mList.get(position).getEntity().getTagList().get(0).getTagName()+"#");
                            } else if (mList.get(position).getEntity().getTagList().size() == 2) {
                                stringBuffer.append("#"+mList.get(position).getEntity().getTagList().get(0).getTagName()+"#");
                                stringBuffer.append(mList.get(position).getEntity().getTagList().get(1).getTagName()+"#");
                            } else if (mList.get(position).getEntity().getTagList().size() >= 3) {
                                stringBuffer.append("#"+mList.get(position).getEntity().getTagList().get(0).getTagName()+"#");
                                stringBuffer.append(mList.get(position).getEntity().getTagList().get(1).getTagName()+"#");
                                stringBuffer.append(mList.get(position).getEntity().getTagList().get(2).getTagName()+"#");
                            }
                            // A substring over the full length simply turns the builder into a
                            // String. Nothing is trimmed.
                            String tags = stringBuffer.substring(0, stringBuffer.length()).toString();
                            // Without LinkMovementMethod the TextView would draw the
                            // ClickableSpans but never pass taps to them.
                            viewHolder.tv_workTag1_dynamicitem1.setMovementMethod(LinkMovementMethod.getInstance());
                            viewHolder.tv_workTag1_dynamicitem1.setText(addClickablePart(tags, mList, position));
                        }
                    } else {
                        viewHolder.tv_coverAuthorName__dynamicitem1.setVisibility(View.VISIBLE);
                        viewHolder.tv_workTag1_dynamicitem1.setVisibility(View.GONE);
                        if (mList.get(position).getEntity().getTags() == null) {
                            viewHolder.tv_coverAuthorName__dynamicitem1.setText(mList.get(position).getEntity().getUser().getCustomTag());
                        } else {
                            String str=mList.get(position).getEntity().getTags();
                            String tags=str.replaceAll(",", " ・ ");//补空格
                            viewHolder.tv_coverAuthorName__dynamicitem1.setText(tags);
                        }
                    }
                    viewHolder.tv_lookmuch1_dynamicitem1.setVisibility(View.VISIBLE);
                    // The played count is concatenated as it comes, for example a count of 12
                    // gives "有12个人听过". The counter view is only visible for music and is hidden
                    // again for album and live rows.
                    viewHolder.tv_lookmuch1_dynamicitem1.setText("有" + mList.get(position).getEntity().getPlayedCount() + "个人听过");
                } else if (mList.get(position).getType() == 4) {
                    action = "创建了";
                    actionContent = "一张专辑";
                    Glide.with(mContext.getApplicationContext()).load(mList.get(position).getEntity().getCover()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.iv_squareContent_dynamicitem1);
                    viewHolder.tv_coverTitle__dynamicitem1.setText(mList.get(position).getEntity().getTitle());
                    viewHolder.tv_coverAuthorName__dynamicitem1.setVisibility(View.VISIBLE);
                    viewHolder.tv_workTag1_dynamicitem1.setVisibility(View.GONE);
                    viewHolder.tv_coverAuthorName__dynamicitem1.setText("共" + mList.get(position).getEntity().getResCount() + "首歌曲");
                    viewHolder.tv_lookmuch1_dynamicitem1.setVisibility(View.GONE);
                } else if (mList.get(position).getType() == 5) {
                    action = "发布了";
                    actionContent = "一条直播";
                    Glide.with(mContext.getApplicationContext()).load(mList.get(position).getEntity().getCover()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(viewHolder.iv_squareContent_dynamicitem1);
                    viewHolder.tv_coverTitle__dynamicitem1.setText(mList.get(position).getEntity().getTitle());
                    viewHolder.tv_coverAuthorName__dynamicitem1.setVisibility(View.VISIBLE);
                    viewHolder.tv_workTag1_dynamicitem1.setVisibility(View.GONE);
                    viewHolder.tv_coverAuthorName__dynamicitem1.setText("共" + mList.get(position).getEntity().getWatchedNum() + "人看过");
                    viewHolder.tv_lookmuch1_dynamicitem1.setVisibility(View.GONE);
                }
                // The listener is set again on each bind so it captures this position. The type is
                // read again at tap time, so types 1, 4 and 5 each open their own screen, and any
                // other type does nothing.
                viewHolder.lin_item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mList.get(position).getType() == 1) {
                            //音乐跳转
                            if (mList.get(position).isWorksVisible()){
                                toAudioPlayer(position);
                            }else {
                                if (mList.get(position).getEntity().getUser().getUserId() == Integer.parseInt(UserInfoDao.getUserInfoId())) {
                                    toAudioPlayer(position);
                                } else {
                                    //成员中心
                                    toPersonDetails(mList.get(position).getEntity().getUser().getUserId());
                                }
                            }
                        } else if (mList.get(position).getType() == 4) {
                            //专辑跳转
                            toMyAlbumWorkListActivity(position);
                        } else if (mList.get(position).getType() == 5) {
                            //直播跳转
                            toLiveVider(position);
                        }
                    }
                });
                // The verb is rendered dark with a trailing space and the noun grey, for example
                // "创作了 一首音乐". Both values come from literal strings in this class, so no HTML
                // escaping is applied.
                String actionHtml = "<font color=\"#303133\">" + action + " " + "</font>";
                String contentHtml = "<font color=\"#d1d1d2\">" + actionContent + "</font>";
                viewHolder.tv_action_dynamicitem1.setText(Html.fromHtml(actionHtml + contentHtml));
                //头像点击事件--跳转个人中心
                viewHolder.iv_actionHeard_dynamicitem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping your own avatar does nothing; only other users' avatars open
                        // PersonalCenterActivity.
                        if (mList.get(position).getUser().getUserId() != Integer.parseInt(UserInfoDao.getUserInfoId())){
                            toPersonDetails(mList.get(position).getUser().getUserId());
                        }
                    }
                });
                break;
            // Text layout, used for notes (type 2), unforwarded lyrics (3), unforwarded posts (6)
            // and any unrecognised type.
            case TYPE_TEXT:
                if (convertView == null) {
                    view = View.inflate(mContext, R.layout.adapter_dynamic_item2, null);
                    convertView = view;
                }
                // Declared final because the posted Runnables and click listeners below capture
                // it.
                final TextHolder mTextHolder = getTextHolder(convertView);
                Glide.with(mContext.getApplicationContext()).load(mList.get(position).getUser().getAvatar()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mTextHolder.iv_actionHeard_dynamicitem1);
                if (mList.get(position).getUser().getAuthentication()==2){
                    mTextHolder.iv_badge.setVisibility(View.VISIBLE);
                }else{
                    mTextHolder.iv_badge.setVisibility(View.GONE);
                }
                mTextHolder.tv_userName_dynamicitem1.setText(mList.get(position).getUser().getNickName());

                if (mList.get(position).isRecommend()) {
                    mTextHolder.tv_isRecommend_dynamicitem1.setVisibility(View.VISIBLE);
                    mTextHolder.tv_actionTime_dynamicitem1.setVisibility(View.GONE);
                } else {
                    mTextHolder.tv_isRecommend_dynamicitem1.setVisibility(View.GONE);
                    mTextHolder.tv_actionTime_dynamicitem1.setVisibility(View.VISIBLE);
                    mTextHolder.tv_actionTime_dynamicitem1.setText(mList.get(position).getMomentDate());
                }
                // Note (type 2). The count and layout logic applies even when the note is
                // forwarded, since type 2 always maps to this layout.
                if (mList.get(position).getType() == 2) {
                    mTextHolder.rl_textContent_dynamicitem1.setBackgroundResource(R.drawable.dynamic_content_background);
                    action = "发布了";
                    actionContent = "一张纸条";
                    // getPics is assumed non-null here: size() is called on it without a null
                    // check.
                    List<RspMomentListBean.DataList.EntityBean.PicsBean> pics1 = mList.get(position).getEntity().getPics();
                    if (mList.get(position).getEntity().getPics().size() > 0) {
                        mTextHolder.gridView.setVisibility(View.VISIBLE);
                        mAdapter = new DynamicGridAdapter(mContext, mList.get(position).getEntity().getPics());
                        mTextHolder.gridView.setAdapter(mAdapter);

                        // The preview list is built before the listener is set, so each row's
                        // listener captures its own list of ScripPicBean copies. It travels as a
                        // raw Serializable ArrayList under "checked".
                        final ArrayList imags = new ArrayList();
                        for (int i = 0; i < pics1.size(); i++) {
                            ScripPicBean bean = new ScripPicBean();
                            bean.setWidth(pics1.get(i).getWidth());
                            bean.setHeight(pics1.get(i).getHeight());
                            bean.setUrl(pics1.get(i).getUrl());
                            bean.setPreview(pics1.get(i).getPreview());
                            imags.add(bean);
                        }
                        mTextHolder.gridView.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                            @Override
                            public void onItemClick(View v, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("checked", imags); //传的是一个实体类list
                                bundle.putInt("position", position);//position
                                Intent intent = new Intent(mContext,
                                        AlbumPhotoScripListPreviewActivity.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        mTextHolder.gridView.setVisibility(View.GONE);
                    }
                    mTextHolder.videView_dynamicitem1.setVisibility(View.GONE);
                    mTextHolder.rl_content2_dynamicitem1.setVisibility(View.VISIBLE);
                    mTextHolder.tv_textContentDynamic_dynamicitem1.setVisibility(View.GONE);
                    // The title is shown here only when non-null. An empty string still shows an
                    // empty title, unlike the TextUtils.isEmpty checks used for type 6.
                    if (mList.get(position).getEntity().getTitle() != null) {
                        mTextHolder.tv_textContentTitle__dynamicitem1.setVisibility(View.VISIBLE);
                        mTextHolder.tv_textContentTitle__dynamicitem1.setText(mList.get(position).getEntity().getTitle());
                    } else {
                        mTextHolder.tv_textContentTitle__dynamicitem1.setVisibility(View.GONE);
                    }
                    if (mList.get(position).getEntity().getContent() != null) {
                        mTextHolder.tv_textContent__dynamicitem1.setVisibility(View.VISIBLE);
                        mTextHolder.tv_textContent__dynamicitem1.setText(mList.get(position).getEntity().getContent());
                        // The title is hidden again once content exists, so with both title and
                        // content only the content shows. The title appears only when content is
                        // null.
                        mTextHolder.tv_textContentTitle__dynamicitem1.setVisibility(View.GONE);
                        // getLineCount returns 0 until the TextView has been laid out, so the
                        // check is posted to run after layout. Over three lines, the text is
                        // clamped to three and the "more" indicator is shown.
                        mTextHolder.tv_textContent__dynamicitem1.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mTextHolder.tv_textContent__dynamicitem1.getLineCount() > 3) {
                                    mTextHolder.tv_textContent__dynamicitem1.setMaxLines(3);
                                    mTextHolder.tv_textContentmore__dynamicitem1.setVisibility(View.VISIBLE);
                                } else {
                                    mTextHolder.tv_textContentmore__dynamicitem1.setVisibility(View.GONE);
                                }
                            }
                        });

                    } else {
                        mTextHolder.tv_textContent__dynamicitem1.setVisibility(View.GONE);
                    }
                    mTextHolder.tv_lookmuch2_dynamicitem1.setVisibility(View.VISIBLE);
                    mTextHolder.tv_lookmuch2_dynamicitem1.setText("有" + mList.get(position).getEntity().getViewCount() + "个人浏览");
                } else if (mList.get(position).getType() == 3 && mList.get(position).getIsForward() == false) {
                    mTextHolder.rl_textContent_dynamicitem1.setBackgroundResource(R.drawable.dynamic_content_background);
                    action = "创作了";
                    actionContent = "一首歌词";
                    mTextHolder.gridView.setVisibility(View.GONE);
                    mTextHolder.videView_dynamicitem1.setVisibility(View.GONE);
                    mTextHolder.rl_content2_dynamicitem1.setVisibility(View.VISIBLE);
                    mTextHolder.tv_textContentTitle__dynamicitem1.setVisibility(View.VISIBLE);
                    mTextHolder.tv_textContentTitle__dynamicitem1.setText(mList.get(position).getEntity().getTitle());
                    mTextHolder.tv_textContent__dynamicitem1.setVisibility(View.VISIBLE);
                    mTextHolder.tv_textContent__dynamicitem1.setText(mList.get(position).getEntity().getContent());
                    mTextHolder.tv_textContentDynamic_dynamicitem1.setVisibility(View.GONE);
                    mTextHolder.tv_lookmuch2_dynamicitem1.setVisibility(View.VISIBLE);
                    // Lyrics count readers ("阅读"), while notes count viewers ("浏览"), both from
                    // getViewCount on the entity.
                    mTextHolder.tv_lookmuch2_dynamicitem1.setText("有" + mList.get(position).getEntity().getViewCount() + "个人阅读");
                    mTextHolder.tv_textContent__dynamicitem1.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mTextHolder.tv_textContent__dynamicitem1.getLineCount() > 3) {
                                mTextHolder.tv_textContent__dynamicitem1.setMaxLines(3);
                                mTextHolder.tv_textContentmore__dynamicitem1.setVisibility(View.VISIBLE);
                            } else {
                                mTextHolder.tv_textContentmore__dynamicitem1.setVisibility(View.GONE);
                            }
                        }
                    });

                } else if (mList.get(position).getType() == 6 && mList.get(position).getIsForward() == false) {
                    mTextHolder.rl_textContent_dynamicitem1.setBackgroundResource(R.drawable.dynamic_content_background_isfrend);
                    action = "发布了";
                    actionContent = "一条动态";
                    List<RspMomentListBean.DataList.EntityBean.PicsBean> pics1 = mList.get(position).getEntity().getPics();
                    if (mList.get(position).getEntity().getPics().size() > 0) {
                        mTextHolder.gridView.setVisibility(View.VISIBLE);
                        mAdapter = new DynamicGridAdapter(mContext, mList.get(position).getEntity().getPics());
                        mTextHolder.gridView.setAdapter(mAdapter);
                        final ArrayList imags = new ArrayList();
                        for (int i = 0; i < pics1.size(); i++) {
                            ScripPicBean bean = new ScripPicBean();
                            bean.setWidth(pics1.get(i).getWidth());
                            bean.setHeight(pics1.get(i).getHeight());
                            bean.setUrl(pics1.get(i).getUrl());
                            bean.setPreview(pics1.get(i).getPreview());
                            imags.add(bean);
                        }
                        mTextHolder.gridView.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                            @Override
                            public void onItemClick(View v, int position) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("checked", imags); //传的是一个实体类list
                                bundle.putInt("position", position);//position
                                Intent intent = new Intent(mContext,
                                        AlbumPhotoScripListPreviewActivity.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        mTextHolder.gridView.setVisibility(View.GONE);
                    }

                    // A video replaces the noun with "一段视频". When there is no video the noun is
                    // set back to "一条动态", even though it was already assigned above.
                    if (mList.get(position).getEntity().getVideo() != null) {
                        actionContent = "一段视频";
                        mTextHolder.videView_dynamicitem1.setVisibility(View.VISIBLE);
                        mTextHolder.videView_dynamicitem1.setUp(mList.get(position).getEntity().getVideo().getVideo());
                        Glide.with(mContext.getApplicationContext()).load(mList.get(position).getEntity().getVideo().getPoster()).asBitmap().into(mTextHolder.videView_dynamicitem1.getCoverImageView());
                        mTextHolder.videView_dynamicitem1.enterFullMode = 3;
                        mTextHolder.videView_dynamicitem1.setiMediaControl(2);
                    } else {
                        actionContent = "一条动态";
                        mTextHolder.videView_dynamicitem1.setVisibility(View.GONE);
                    }
                    // These player flags are applied whether or not the video view is visible, so
                    // a recycled row keeps the same player settings.
                    mTextHolder.videView_dynamicitem1.noFullscreen();
                    mTextHolder.videView_dynamicitem1.isShowWifiDialog = false;
                    mTextHolder.videView_dynamicitem1.setFullscreen(false);
                    // Tapping the player opens the post detail with the current playback position
                    // from getPosition, then releases this row's player.
                    mTextHolder.videView_dynamicitem1.setOnItemClick(new QSVideoViewHelp.OnItemClickListen() {
                        @Override
                        public void onItemClick() {
                            toAlbumDetails(position,mTextHolder.videView_dynamicitem1.getPosition());
                            mTextHolder.videView_dynamicitem1.release();
                        }
                    });
                    mTextHolder.rl_content2_dynamicitem1.setVisibility(View.VISIBLE);
                    mTextHolder.tv_textContent__dynamicitem1.setVisibility(View.GONE);
                    // Posts show their text in tv_textContentDynamic, which is never clamped. The
                    // clamped content view and its "more" indicator are hidden.
                    mTextHolder.tv_textContentmore__dynamicitem1.setVisibility(View.GONE);
                    // TextUtils.isEmpty treats null and "" alike, so an empty title or content
                    // hides its view here.
                    if (!TextUtils.isEmpty(mList.get(position).getEntity().getTitle())) {
                        mTextHolder.tv_textContentTitle__dynamicitem1.setVisibility(View.VISIBLE);
                        mTextHolder.tv_textContentTitle__dynamicitem1.setText(mList.get(position).getEntity().getTitle());
                    } else {
                        mTextHolder.tv_textContentTitle__dynamicitem1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mList.get(position).getEntity().getContent())) {
                        mTextHolder.tv_textContentDynamic_dynamicitem1.setVisibility(View.VISIBLE);
                        mTextHolder.tv_textContentDynamic_dynamicitem1.setText(mList.get(position).getEntity().getContent());
                    } else {
                        // When there is no text, a placeholder is shown. Video wins over pictures:
                        // a post with both shows "分享视频". With neither, the text view is hidden.
                        if (mList.get(position).getEntity().getVideo() != null) {
                            mTextHolder.tv_textContentDynamic_dynamicitem1.setVisibility(View.VISIBLE);
                            mTextHolder.tv_textContentDynamic_dynamicitem1.setText("分享视频");
                        } else {
                            if (pics1.size() > 0) {
                                mTextHolder.tv_textContentDynamic_dynamicitem1.setVisibility(View.VISIBLE);
                                mTextHolder.tv_textContentDynamic_dynamicitem1.setText("分享图片");
                            } else {
                                mTextHolder.tv_textContentDynamic_dynamicitem1.setVisibility(View.GONE);
                            }
                        }
                    }
                    mTextHolder.tv_lookmuch2_dynamicitem1.setVisibility(View.VISIBLE);
                    mTextHolder.tv_lookmuch2_dynamicitem1.setText("有" + mList.get(position).getEntity().getViewCount() + "个人阅读");
                }
                // Same label format as the image layout, with a space between verb and noun.
                String actionHtml1 = "<font color=\"#303133\">" + action + " " + "</font>";
                String contentHtml1 = "<font color=\"#d1d1d2\">" + actionContent + "</font>";
                mTextHolder.tv_action_dynamicitem1.setText(Html.fromHtml(actionHtml1 + contentHtml1));
                mTextHolder.iv_actionHeard_dynamicitem1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mList.get(position).getUser().getUserId() != Integer.parseInt(UserInfoDao.getUserInfoId())){
                            toPersonDetails(mList.get(position).getUser().getUserId());
                        }
                    }
                });
                // A row tap routes by type. Lyrics open by lyricsId. Notes open
                // PaperDetailActivity with tweetId, userId, row position and total comment count.
                // Posts open DynamicDetailActivity.
                mTextHolder.lin_item2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mList.get(position).getType() == 3) {
                            //歌词跳转
                            toLyricsDetails(mList.get(position).getEntity().getLyricsId());
                        } else if (mList.get(position).getType() == 2) {
                            //纸条跳转
                            Intent intent = new Intent(mContext, PaperDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tweetId", mList.get(position).getEntity().getTweetId());
                            bundle.putInt("userId", mList.get(position).getEntity().getUserId());
                            bundle.putInt("position", position);
                            bundle.putInt("commentTotal", mList.get(position).getEntity().getCommentCountAll());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                        } else if (mList.get(position).getType() == 6) {
                            //动态跳转
                            if (mList.get(position).getEntity().getVideo()!=null){
                                toAlbumDetails(position,mTextHolder.videView_dynamicitem1.getPosition());
                                mTextHolder.videView_dynamicitem1.release();
                            }else {
                                toAlbumDetails(position,-1);
                            }
                        }
                    }
                });
                break;
            // Forward layout, used for types 1, 3 and 6 whose forward flag is true.
            case TYPE_FORWARD://转发
                if (convertView == null) {
                    view = View.inflate(mContext, R.layout.adapter_dynamic_item3, null);
                    convertView = view;
                }
                // Declared final because the Runnables and click listeners in this case capture
                // it.
                final ForwardHolder finalForwardHolder1 = getForwardHolder(convertView);

                Glide.with(mContext.getApplicationContext()).load(mList.get(position).getUser().getAvatar()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(finalForwardHolder1.iv_actionHeard_dynamicitem3);
                if (mList.get(position).getUser().getAuthentication()==2){
                    finalForwardHolder1.iv_badge.setVisibility(View.VISIBLE);
                }else{
                    finalForwardHolder1.iv_badge.setVisibility(View.GONE);
                }
                finalForwardHolder1.tv_userName_dynamicitem3.setText(mList.get(position).getUser().getNickName());

                if (mList.get(position).isRecommend()) {
                    finalForwardHolder1.tv_isRecommend_dynamicitem3.setVisibility(View.VISIBLE);
                    finalForwardHolder1.tv_actionTime_dynamicitem3.setVisibility(View.GONE);
                } else {
                    finalForwardHolder1.tv_isRecommend_dynamicitem3.setVisibility(View.GONE);
                    finalForwardHolder1.tv_actionTime_dynamicitem3.setVisibility(View.VISIBLE);
                    finalForwardHolder1.tv_actionTime_dynamicitem3.setText(mList.get(position).getMomentDate());
                }

                // Each forwarded kind must also match its entityType string ("lyrics", "works" or
                // "weimsg"), and getEntityType must be non-null because equals is called on it. A
                // mismatch runs no branch, so only the header, label, count and comment lines are
                // refreshed.
                if (mList.get(position).getType() == 3 && mList.get(position).getEntityType().equals("lyrics") && mList.get(position).getIsForward() == true) {
                    action = "转发了";
                    actionContent = "一首歌词";//转发歌词

                    // A deleted original shows the deleted notice and hides every content
                    // container. An empty listener replaces any handler left on this recycled row,
                    // so tapping the content area does nothing.
                    if (mList.get(position).isEntityIsDelete()) {
                        finalForwardHolder1.tv_isDelete_dynamicitem3.setVisibility(View.VISIBLE);
                        finalForwardHolder1.rl_music_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_nameAndContent_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_textextContentSeat_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.rl_lyrics_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.lin_content_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else {
                        finalForwardHolder1.tv_isDelete_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.rl_music_dynamicitem3.setVisibility(View.VISIBLE);

                        finalForwardHolder1.tv_nameAndContent_dynamicitem3.setVisibility(View.VISIBLE);
                        finalForwardHolder1.tv_textextContentSeat_dynamicitem3.setVisibility(View.GONE);

                        finalForwardHolder1.rl_lyrics_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_coverAuthorName_dynamicitem3.setVisibility(View.VISIBLE);
                        finalForwardHolder1.tv_workTag1_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_title_dynamicitem3.setText(mList.get(position).getEntity().getTitle());
                        finalForwardHolder1.tv_content_dynamicitem3.setText(mList.get(position).getEntity().getContent());
                        // The forwarded author's nickname is HTML-escaped before going into the
                        // font tag, so characters like "<" show literally. String.valueOf turns a
                        // null nickname into "null".
                        String nameHtml1 = "<font color=\"#29D0f5\">" + TextUtils.htmlEncode(String.valueOf(mList.get(position).getEntity().getUser().getNickName())) + "</font>";
                        finalForwardHolder1.tv_nameAndContent_dynamicitem3.setText(Html.fromHtml(nameHtml1 + ":"));
                        // The same posted line-count check as in the text layout, clamping the
                        // forwarded lyrics to three lines and toggling tv_more.
                        finalForwardHolder1.tv_content_dynamicitem3.post(new Runnable() {
                            @Override
                            public void run() {
                                if (finalForwardHolder1.tv_content_dynamicitem3.getLineCount() > 3) {
                                    finalForwardHolder1.tv_content_dynamicitem3.setMaxLines(3);
                                    finalForwardHolder1.tv_more_dynamicitem3.setVisibility(View.VISIBLE);
                                } else {
                                    finalForwardHolder1.tv_more_dynamicitem3.setVisibility(View.GONE);
                                }
                            }
                        });
                        finalForwardHolder1.lin_content_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //歌词跳转
                                toLyricsDetails(mList.get(position).getEntity().getLyricsId());
                            }
                        });
                    }

                } else if (mList.get(position).getType() == 1 && mList.get(position).getEntityType().equals("works") && mList.get(position).getIsForward() == true) {
                    action = "转发了";
                    actionContent = "一首音乐";//转发音乐
                    if (mList.get(position).isEntityIsDelete()) {
                        finalForwardHolder1.tv_isDelete_dynamicitem3.setVisibility(View.VISIBLE);
                        finalForwardHolder1.rl_music_dynamicitem3.setVisibility(View.GONE);

                        finalForwardHolder1.tv_nameAndContent_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_textextContentSeat_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.rl_lyrics_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.lin_content_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else {
                        finalForwardHolder1.tv_isDelete_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.rl_lyrics_dynamicitem3.setVisibility(View.VISIBLE);

                        finalForwardHolder1.tv_nameAndContent_dynamicitem3.setVisibility(View.VISIBLE);
                        finalForwardHolder1.rl_music_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_textextContentSeat_dynamicitem3.setVisibility(View.GONE);
                        // This cover load does not skip the memory cache or set a disk strategy,
                        // unlike the avatar and cover loads in the image layout.
                        Glide.with(mContext.getApplicationContext()).load(mList.get(position).getEntity().getCover()).asBitmap().into(finalForwardHolder1.iv_squareContent_dynamicitem3);
                        finalForwardHolder1.tv_coverTitle_dynamicitem3.setText(mList.get(position).getEntity().getTitle());
                        finalForwardHolder1.tv_coverAuthorName_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_workTag1_dynamicitem3.setVisibility(View.VISIBLE);
                        if (mList.get(position).getEntity().getTagList() != null) {
                            if (mList.get(position).getEntity().getTagList().size() == 0) {
                                finalForwardHolder1.tv_coverAuthorName_dynamicitem3.setVisibility(View.VISIBLE);
                                finalForwardHolder1.tv_workTag1_dynamicitem3.setVisibility(View.GONE);
                                if (mList.get(position).getEntity().getTags() == null) {
                                    finalForwardHolder1.tv_coverAuthorName_dynamicitem3.setText(mList.get(position).getEntity().getUser().getCustomTag());
                                } else {
                                    String str=mList.get(position).getEntity().getTags();
                                    String tags=str.replaceAll(",", " ・ ");//补空格
                                    finalForwardHolder1.tv_coverAuthorName_dynamicitem3.setText(tags);
                                }
                            } else if (mList.get(position).getEntity().getTagList() != null && mList.get(position).getEntity().getTagList().size() > 0) {
                                //当标签数量大于0时判断有几个标签
                                StringBuilder stringBuffer = new StringBuilder();
                                if (mList.get(position).getEntity().getTagList().size() == 1) {
                                    stringBuffer.append("#"+mList.get(position).getEntity().getTagList().get(0).getTagName()+"#");
                                } else if (mList.get(position).getEntity().getTagList().size() == 2) {
                                    stringBuffer.append("#"+mList.get(position).getEntity().getTagList().get(0).getTagName()+"#");
                                    stringBuffer.append(mList.get(position).getEntity().getTagList().get(1).getTagName()+"#");
                                } else if (mList.get(position).getEntity().getTagList().size() >= 3) {
                                    stringBuffer.append("#"+mList.get(position).getEntity().getTagList().get(0).getTagName()+"#");
                                    stringBuffer.append(mList.get(position).getEntity().getTagList().get(1).getTagName()+"#");
                                    stringBuffer.append(mList.get(position).getEntity().getTagList().get(2).getTagName()+"#");
                                }
                                String tags = stringBuffer.substring(0, stringBuffer.length()).toString();
                                finalForwardHolder1.tv_workTag1_dynamicitem3.setMovementMethod(LinkMovementMethod.getInstance());
                                finalForwardHolder1.tv_workTag1_dynamicitem3.setText(addClickablePart(tags, mList, position));
                            }
                        } else {
                            finalForwardHolder1.tv_coverAuthorName_dynamicitem3.setVisibility(View.VISIBLE);
                            finalForwardHolder1.tv_workTag1_dynamicitem3.setVisibility(View.GONE);
                            if (mList.get(position).getEntity().getTags() == null) {
                                finalForwardHolder1.tv_coverAuthorName_dynamicitem3.setText(mList.get(position).getEntity().getUser().getCustomTag());
                            } else {
                                String str=mList.get(position).getEntity().getTags();
                                String tags=str.replaceAll(",", " ・ ");//补空格
                                finalForwardHolder1.tv_coverAuthorName_dynamicitem3.setText(tags);
                            }
                        }
                        String nameHtml1 = "<font color=\"#29D0f5\">" + TextUtils.htmlEncode(String.valueOf(mList.get(position).getEntity().getUser().getNickName())) + "</font>";
                        finalForwardHolder1.tv_nameAndContent_dynamicitem3.setText(Html.fromHtml(nameHtml1 + ":"));

                        finalForwardHolder1.lin_content_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //音乐跳转
                                toAudioPlayer(position);
                            }
                        });
                    }

                } else if (mList.get(position).getType() == 6 && mList.get(position).getEntityType().equals("weimsg") && mList.get(position).getIsForward() == true) {
                    action = "转发了";
                    actionContent = "一条动态";//转发动态 视频图片
                    if (mList.get(position).isEntityIsDelete()) {
                        finalForwardHolder1.tv_isDelete_dynamicitem3.setVisibility(View.VISIBLE);
                        finalForwardHolder1.rl_music_dynamicitem3.setVisibility(View.GONE);

                        finalForwardHolder1.tv_nameAndContent_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_textextContentSeat_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.rl_lyrics_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.lin_content_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else {
                        finalForwardHolder1.tv_isDelete_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.rl_lyrics_dynamicitem3.setVisibility(View.GONE);

                        finalForwardHolder1.tv_nameAndContent_dynamicitem3.setVisibility(View.VISIBLE);
                        finalForwardHolder1.rl_music_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_textextContentSeat_dynamicitem3.setVisibility(View.VISIBLE);
                        finalForwardHolder1.tv_coverAuthorName_dynamicitem3.setVisibility(View.VISIBLE);
                        finalForwardHolder1.tv_workTag1_dynamicitem3.setVisibility(View.GONE);
                        finalForwardHolder1.tv_dynamic_content_dynamicitem3.setVisibility(View.GONE);
                        // As in the text layout, getPics must be non-null, and each bind gives the
                        // grid a fresh adapter and a fresh preview list.
                        if (mList.get(position).getEntity().getPics().size() > 0) {
                            finalForwardHolder1.gv_textextContentSeat_dynamicitem3.setVisibility(View.VISIBLE);
                            mAdapter = new DynamicGridAdapter(mContext, mList.get(position).getEntity().getPics());
                            finalForwardHolder1.gv_textextContentSeat_dynamicitem3.setAdapter(mAdapter);
                            final ArrayList imags = new ArrayList();
                            List<RspMomentListBean.DataList.EntityBean.PicsBean> pics1 = mList.get(position).getEntity().getPics();
                            for (int i = 0; i < pics1.size(); i++) {
                                ScripPicBean bean = new ScripPicBean();
                                bean.setWidth(pics1.get(i).getWidth());
                                bean.setHeight(pics1.get(i).getHeight());
                                bean.setUrl(pics1.get(i).getUrl());
                                bean.setPreview(pics1.get(i).getPreview());
                                imags.add(bean);
                            }
                            finalForwardHolder1.gv_textextContentSeat_dynamicitem3.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("checked", imags); //传的是一个实体类list
                                    bundle.putInt("position", position);//position
                                    Intent intent = new Intent(mContext,
                                            AlbumPhotoScripListPreviewActivity.class);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            finalForwardHolder1.gv_textextContentSeat_dynamicitem3.setVisibility(View.GONE);
                        }

                        // A video switches the noun to "一段视频" before the label is composed after
                        // the branch chain.
                        if (mList.get(position).getEntity().getVideo() != null) {
                            actionContent = "一段视频";
                            finalForwardHolder1.videView_dynamicitem3.setVisibility(View.VISIBLE);
                            finalForwardHolder1.videView_dynamicitem3.setUp(mList.get(position).getEntity().getVideo().getVideo());
                            Glide.with(mContext.getApplicationContext()).load(mList.get(position).getEntity().getVideo().getPoster()).asBitmap().into(finalForwardHolder1.videView_dynamicitem3.getCoverImageView());
                            finalForwardHolder1.videView_dynamicitem3.enterFullMode = 3;
                            finalForwardHolder1.videView_dynamicitem3.setiMediaControl(2);
                        } else {
                            actionContent = "一条动态";
                            finalForwardHolder1.videView_dynamicitem3.setVisibility(View.GONE);
                        }
                        finalForwardHolder1.videView_dynamicitem3.isShowWifiDialog = false;
                        finalForwardHolder1.videView_dynamicitem3.setFullscreen(false);
                        // Tapping the player opens ForwardDetailsActivity with the current
                        // playback position, then releases the player.
                        finalForwardHolder1.videView_dynamicitem3.setOnItemClick(new QSVideoViewHelp.OnItemClickListen() {
                            @Override
                            public void onItemClick() {
                                toForwardDetails(position, finalForwardHolder1.videView_dynamicitem3.getPosition());
                                finalForwardHolder1.videView_dynamicitem3.release();
                            }
                        });
                        // Every path below makes the same call. setTextMessagr itself picks
                        // between the content and the picture or video placeholder.
                        if (TextUtils.isEmpty(mList.get(position).getEntity().getContent())) {
                            if (mList.get(position).getEntity().getPics().size() > 0) {
                                finalForwardHolder1.tv_nameAndContent_dynamicitem3.setText(setTextMessagr("#29D0F5",mList.get(position)));
                            } else {
                                finalForwardHolder1.tv_nameAndContent_dynamicitem3.setText(setTextMessagr("#29D0F5",mList.get(position)));
                            }    
                            
                            if (mList.get(position).getEntity().getVideo() != null) {
                                finalForwardHolder1.tv_nameAndContent_dynamicitem3.setText(setTextMessagr("#29D0F5",mList.get(position)));
                            } else {
                                finalForwardHolder1.tv_nameAndContent_dynamicitem3.setText(setTextMessagr("#29D0F5",mList.get(position)));
                            }
                            
                        } else {
                            finalForwardHolder1.tv_nameAndContent_dynamicitem3.setText(setTextMessagr("#29D0F5",mList.get(position)));
                        }
                        finalForwardHolder1.lin_content_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //动态跳转
                                if (mList.get(position).getEntity().getVideo()!=null){
                                    toForwardDetails(position,finalForwardHolder1.videView_dynamicitem3.getPosition());
                                    finalForwardHolder1.videView_dynamicitem3.release();
                                }else {
                                    toForwardDetails(position,-1);
                                }
                            }
                        });
                    }
                }
                // Unlike the other two layouts, no space is placed between verb and noun here, for
                // example "转发了一首歌词".
                String actionHtml2 = "<font color=\"#303133\">" + action + "</font>";
                String contentHtml2 = "<font color=\"#d1d1d2\">" + actionContent + "</font>";
                finalForwardHolder1.tv_action_dynamicitem3.setText(Html.fromHtml(actionHtml2 + contentHtml2));
                // The read count comes from the moment itself (getViewCount on the list entry),
                // not from the forwarded entity as in the text layout.
                finalForwardHolder1.tv_lookmuch2_dynamicitem3.setText("有" + mList.get(position).getViewCount() + "个人阅读");
                // The forwarder's own comment is shown only when it is non-null and non-empty.
                if (TextUtils.isEmpty(mList.get(position).getComment())) {
                    finalForwardHolder1.tv_forward_dynamicitem3.setVisibility(View.GONE);
                } else {
                    finalForwardHolder1.tv_forward_dynamicitem3.setVisibility(View.VISIBLE);
                    finalForwardHolder1.tv_forward_dynamicitem3.setText(mList.get(position).getComment());
                }

                // A tap on the whole card follows the same route as lin_content_click on a post.
                // For forwarded lyrics and music it still opens ForwardDetailsActivity, since it
                // does not check the type.
                finalForwardHolder1.lin_item3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //动态跳转
                        if (mList.get(position).getEntity().getVideo()!=null){
                            toForwardDetails(position,finalForwardHolder1.videView_dynamicitem3.getPosition());
                            finalForwardHolder1.videView_dynamicitem3.release();
                        }else {
                            toForwardDetails(position,-1);
                        }
                    }
                });
                // The tap target is the avatar's container rather than the image, and tapping your
                // own avatar is ignored.
                finalForwardHolder1.rl_actionHeard_dynamicitem3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mList.get(position).getUser().getUserId() != Integer.parseInt(UserInfoDao.getUserInfoId())){
                            toPersonDetails(mList.get(position).getUser().getUserId());
                        }
                    }
                });
                break;
        }
        // The returned view carries its holder in the tag, which getView relies on the next time
        // the ListView recycles it.
        return convertView;
    }

    /**
     * Builds "nickname:text" and colours the nickname and colon. For example, nickname "Ann" with
     * content "hi" gives "Ann:hi", with the colour span covering indices 0 to 4.
     */
    private SpannableString setTextMessagr(String clolor,RspMomentListBean.DataList list) {
        SpannableString ss1 = null;
        if (list.getEntity().getContent() != null){
            ss1 = new SpannableString(list.getEntity().getUser().getNickName() + ":" + list.getEntity().getContent());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(clolor));
            // The span runs to nickname length plus one so that the colon takes the colour as
            // well.
            ss1.setSpan(colorSpan, 0, list.getEntity().getUser().getNickName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            
            // The suffix is chosen by overwriting: the bare "Ann:" becomes "Ann:分享图片" when there
            // are pictures, and then "Ann:分享视频" when there is a video. A post with both ends with
            // the video text.
            ss1 = new SpannableString(list.getEntity().getUser().getNickName() + ":");
            if (list.getEntity().getPics().size() > 0) {
                ss1 = new SpannableString(list.getEntity().getUser().getNickName() + ":分享图片");
            }
            if (list.getEntity().getVideo() != null) {
                ss1 = new SpannableString(list.getEntity().getUser().getNickName() + ":分享视频");
            }
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(clolor));
            ss1.setSpan(colorSpan, 0, list.getEntity().getUser().getNickName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss1;
    }
    
    /**
     * View references for adapter_dynamic_item2, looked up once per inflated row and cached in its
     * tag by getTextHolder.
     */
    class TextHolder {
        IconImageView iv_actionHeard_dynamicitem1;
        ImageView iv_badge;
        TextView tv_userName_dynamicitem1;
        TextView tv_isRecommend_dynamicitem1;
        TextView tv_actionTime_dynamicitem1;
        TextView tv_action_dynamicitem1;
        LinearLayout rl_textContent_dynamicitem1;
        TextView tv_textContentTitle__dynamicitem1;
        TextView tv_textContent__dynamicitem1;
        TextView tv_textContentmore__dynamicitem1;
        RelativeLayout rl_content2_dynamicitem1;
        RelativeLayout tv_textextContentSeat__dynamicitem1;
        NineGridlayout gridView;
        DemoQSVideoView videView_dynamicitem1;
        TextView tv_textContentDynamic_dynamicitem1;
        TextView tv_lookmuch2_dynamicitem1;
        LinearLayout lin_item2;

        public TextHolder(View convertView) {
            lin_item2 = convertView.findViewById(R.id.lin_item2_dynamicitem2);
            iv_actionHeard_dynamicitem1 = (IconImageView) convertView.findViewById(R.id.iv_actionHeard_dynamicitem1);
            iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            tv_userName_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_userName_dynamicitem1);
            tv_isRecommend_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_isRecommend_dynamicitem1);
            tv_actionTime_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_actionTime_dynamicitem1);
            tv_action_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_action_dynamicitem1);
            rl_content2_dynamicitem1 = (RelativeLayout) convertView.findViewById(R.id.rl_content2_dynamicitem1);
            rl_textContent_dynamicitem1 = (LinearLayout) convertView.findViewById(R.id.rl_textContent_dynamicitem1);
            tv_textContentTitle__dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_textContentTitle__dynamicitem1);
            tv_textContent__dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_textContent__dynamicitem1);
            tv_textContentmore__dynamicitem1 = convertView.findViewById(R.id.tv_textContentmore__dynamicitem1);
            tv_textextContentSeat__dynamicitem1 = (RelativeLayout) convertView.findViewById(R.id.tv_textextContentSeat__dynamicitem2);
            gridView = convertView.findViewById(R.id.gv_textextContentSeat__dynamicitem1);
            videView_dynamicitem1 = (DemoQSVideoView) convertView.findViewById(R.id.videView_dynamicitem1);
            tv_textContentDynamic_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_textContentDynamic_dynamicitem1);
            tv_lookmuch2_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_lookmuch2_dynamicitem1);
            
            // This runs once, when the holder is created. getView posts its own check after each
            // bind, because this one only sees the text present at construction.
            tv_textContent__dynamicitem1.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_textContent__dynamicitem1.getLineCount() > 3) {
                        tv_textContent__dynamicitem1.setMaxLines(3);
                        tv_textContentmore__dynamicitem1.setVisibility(View.VISIBLE);
                    } else {
                        tv_textContentmore__dynamicitem1.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * View references for adapter_dynamic_item1, shared by music, album and live rows and cached
     * in the row's tag by getViewHolder.
     */
    class ViewHolder {
        IconImageView iv_actionHeard_dynamicitem1;
        ImageView iv_badge;
        TextView tv_userName_dynamicitem1;
        TextView tv_isRecommend_dynamicitem1;
        TextView tv_actionTime_dynamicitem1;
        TextView tv_action_dynamicitem1;
        RelativeLayout rl_content1_dynamicitem1;
        RelativeLayout rl_musictype_dynamicitem1;
        RelativeLayout rl_musicContent_dynamicitem1;
        ImageView iv_squareContent_dynamicitem1;
        TextView tv_coverTitle__dynamicitem1;
        TextView tv_coverAuthorName__dynamicitem1;
        LinearLayout rl_textContent_dynamicitem1;
        TextView tv_lookmuch1_dynamicitem1;
        TextView tv_workTag1_dynamicitem1;
        LinearLayout lin_item1;

        public ViewHolder(View convertView) {
            lin_item1 = convertView.findViewById(R.id.lin_item1_dynamicitem1);
            iv_actionHeard_dynamicitem1 = (IconImageView) convertView.findViewById(R.id.iv_actionHeard_dynamicitem1);
            iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            tv_userName_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_userName_dynamicitem1);
            tv_isRecommend_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_isRecommend_dynamicitem1);
            tv_actionTime_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_actionTime_dynamicitem1);
            tv_action_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_action_dynamicitem1);
            rl_content1_dynamicitem1 = (RelativeLayout) convertView.findViewById(R.id.rl_content1_dynamicitem1);
            rl_musictype_dynamicitem1 = (RelativeLayout) convertView.findViewById(R.id.rl_musictype_dynamicitem1);
            rl_musicContent_dynamicitem1 = (RelativeLayout) convertView.findViewById(R.id.rl_musicContent_dynamicitem1);
            iv_squareContent_dynamicitem1 = (ImageView) convertView.findViewById(R.id.iv_squareContent_dynamicitem1);
            tv_coverTitle__dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_coverTitle__dynamicitem1);
            tv_coverAuthorName__dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_coverAuthorName__dynamicitem1);
            rl_textContent_dynamicitem1 = (LinearLayout) convertView.findViewById(R.id.rl_textContent_dynamicitem1);
            tv_lookmuch1_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_lookmuch1_dynamicitem1);
            tv_workTag1_dynamicitem1 = (TextView) convertView.findViewById(R.id.tv_workTag1_dynamicitem1);
        }
    }

    /**
     * View references for adapter_dynamic_item3. Forwarded lyrics, music and posts all use this
     * one holder, and each branch toggles which containers are visible.
     */
    class ForwardHolder {
        LinearLayout lin_item3;
        IconImageView iv_actionHeard_dynamicitem3;//头像
        RelativeLayout rl_actionHeard_dynamicitem3;
        ImageView iv_badge;
        TextView tv_userName_dynamicitem3;//用户名称
        TextView tv_actionTime_dynamicitem3;//时间
        TextView tv_isRecommend_dynamicitem3;//item文字标题-"推荐"
        TextView tv_action_dynamicitem3;//"转发了一条动态"
        TextView tv_forward_dynamicitem3;//转发内容
        TextView tv_nameAndContent_dynamicitem3;//名字内容
        TextView tv_isDelete_dynamicitem3;//原内容已删除
        RelativeLayout rl_lyrics_dynamicitem3;
        ImageView iv_squareContent_dynamicitem3;//音乐item内容
        TextView tv_coverTitle_dynamicitem3;//音乐标题
        TextView tv_coverAuthorName_dynamicitem3;//音乐作者名
        TextView tv_workTag1_dynamicitem3;//音乐标签
        LinearLayout rl_music_dynamicitem3;
        LinearLayout lin_content_click;
        //歌词
        TextView tv_title_dynamicitem3;
        TextView tv_content_dynamicitem3;
        TextView tv_more_dynamicitem3;
        LinearLayout tv_textextContentSeat_dynamicitem3;

        TextView tv_dynamic_content_dynamicitem3;
        NineGridlayout gv_textextContentSeat_dynamicitem3;
        DemoQSVideoView videView_dynamicitem3;

        TextView tv_lookmuch2_dynamicitem3;

        /**
         * Each lookup targets an id inside adapter_dynamic_item3. The casts assume those ids
         * resolve to these view classes in that layout.
         */
        public ForwardHolder(View convertView) {
            //转发
            lin_item3 = convertView.findViewById(R.id.lin_item3_dynamicitem3);
            iv_actionHeard_dynamicitem3 = (IconImageView) convertView.findViewById(R.id.iv_actionHeard_dynamicitem3);
            rl_actionHeard_dynamicitem3 = convertView.findViewById(R.id.rl_actionHeard_dynamicitem3);
            iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            tv_userName_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_userName_dynamicitem3);
            tv_actionTime_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_actionTime_dynamicitem3);
            tv_isRecommend_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_isRecommend_dynamicitem3);
            tv_action_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_action_dynamicitem3);
            tv_forward_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_forward_dynamicitem3);
            tv_nameAndContent_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_nameAndContent_dynamicitem3);
            tv_isDelete_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_isDelete_dynamicitem3);
            rl_lyrics_dynamicitem3 = (RelativeLayout) convertView.findViewById(R.id.rl_lyrics_dynamicitem3);
            iv_squareContent_dynamicitem3 = (ImageView) convertView.findViewById(R.id.iv_squareContent_dynamicitem3);
            tv_coverTitle_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_coverTitle_dynamicitem3);
            tv_coverAuthorName_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_coverAuthorName_dynamicitem3);
            tv_workTag1_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_workTag1_dynamicitem3);
            rl_music_dynamicitem3 = (LinearLayout) convertView.findViewById(R.id.rl_music_dynamicitem3);
            //歌词
            tv_title_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_title_dynamicitem3);
            tv_content_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_content_dynamicitem3);
            tv_more_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_more_dynamicitem3);
            tv_textextContentSeat_dynamicitem3 = (LinearLayout) convertView.findViewById(R.id.tv_textextContentSeat_dynamicitem3);
            
            tv_dynamic_content_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_dynamic_content_dynamicitem3);
            gv_textextContentSeat_dynamicitem3 = (NineGridlayout) convertView.findViewById(R.id.gv_textextContentSeat_dynamicitem3);
            videView_dynamicitem3 = (DemoQSVideoView) convertView.findViewById(R.id.videView_dynamicitem3);
            tv_lookmuch2_dynamicitem3 = (TextView) convertView.findViewById(R.id.tv_lookmuch2_dynamicitem3);
            lin_content_click = (LinearLayout) convertView.findViewById(R.id.lin_content_click);

            //歌词
            tv_content_dynamicitem3.post(new Runnable() {
                @Override
                public void run() {
                    if (tv_content_dynamicitem3.getLineCount() > 3) {
                        tv_content_dynamicitem3.setMaxLines(3);
                        tv_more_dynamicitem3.setVisibility(View.VISIBLE);
                    } else {
                        tv_more_dynamicitem3.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 跳转转发时间详情
     *
     * @param position
     */
    private void toForwardDetails(int position,int playTime) {
        Intent intent1 = new Intent(mContext, ForwardDetailsActivity.class);
        Bundle mBundle1 = new Bundle();
        mBundle1.putInt("momentId", mList.get(position).getMomentId());
        mBundle1.putInt("playTime", playTime);
        intent1.putExtras(mBundle1);
        mContext.startActivity(intent1);
        mContext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * 标签
     *
     * @param tags
     */
    private void toTagsAggregationActivity(String tags, String tagsId, int userId) {
        Intent intent = new Intent(mContext, TagsAggregationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tagName", tags);
        bundle.putString("tagId", tagsId);
        bundle.putInt("userId", userId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * Starts any activity class. A null bundle adds no extras, and the slide transition runs only
     * when needAnim is true.
     */
    private void startBaseActivity(Class<?> from, boolean needAnim, Bundle bundle) {
        Intent intent = new Intent(mContext, from);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
        if (needAnim) {
            mContext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }
    }

    /**
     * 动态点击进入详情
     *
     * @param position
     */
    private void toAlbumDetails(int position,int playTime) {
        Intent intent1 = new Intent(mContext, DynamicDetailActivity.class);
        Bundle mBundle1 = new Bundle();
        mBundle1.putInt("tweetId", mList.get(position).getEntity().getTweetId());//纸条id
        mBundle1.putInt("userId", mList.get(position).getEntity().getUserId());//创建用户id
        mBundle1.putInt("position", position);//位置
        mBundle1.putInt("commentTotal", mList.get(position).getEntity().getCommentCountAll());//包括留言总数量
        mBundle1.putInt("playTime", playTime);//动态播放时间
        intent1.putExtras(mBundle1);
        mContext.startActivity(intent1);
        mContext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * 歌词详情
     */
    private void toLyricsDetails(int lyricsId) {
        Intent intent = new Intent(mContext, LyricDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("lyricsId", lyricsId);
        bundle.putString("activityName", "MainDynamicFragment");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * 成员中心
     */
    private void toPersonDetails(int userId) {
        Intent intent = new Intent(mContext, PersonalCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }


    /**
     * 音乐播放页面
     */
    private void toAudioPlayer(int position) {
        List<WorksDto> audioList = new ArrayList<>();
        WorksDto audioDetailsBean = new WorksDto();
        audioDetailsBean.setWorksId(mList.get(position).getEntity().getWorksId());
        audioDetailsBean.setPrivacy(mList.get(position).getEntity().getPrivacy());
        audioDetailsBean.setOriginal(mList.get(position).getEntity().isOriginal());
        audioDetailsBean.setTitle(mList.get(position).getEntity().getTitle());
        audioDetailsBean.setCover(mList.get(position).getEntity().getCover());
        audioDetailsBean.setListenUserCount(mList.get(position).getEntity().getListenUserCount());
        audioDetailsBean.setReference(mList.get(position).getEntity().getReference());
        audioDetailsBean.setLyrics(mList.get(position).getEntity().getReference());
        audioDetailsBean.setTags(mList.get(position).getEntity().getTags());
        audioDetailsBean.setUserId(mList.get(position).getEntity().getUserId());

        audioDetailsBean.setWaveUrl(mList.get(position).getEntity().getWaveUrl());
        audioDetailsBean.setWorksUrl(mList.get(position).getEntity().getWorksUrl());
        UserDto userDto = new UserDto();
        userDto.setAvatar(mList.get(position).getEntity().getAvatar());
        userDto.setNickName(mList.get(position).getEntity().getNickName());
        userDto.setShareUrl(mList.get(position).getEntity().getShareUrl());
        userDto.setUserId(mList.get(position).getEntity().getUser().getUserId());
        audioDetailsBean.setUser(userDto);
        audioList.add(audioDetailsBean);
        Intent intent = new Intent(mContext, AudioPlayerActivity.class);
        Bundle b = new Bundle();
        b.putString("from", "Dynamic");
        b.putInt("currentPosition", 0);//传的当前定位position
        // The cast holds because audioList was created as an ArrayList just above. putSerializable
        // needs that Serializable type rather than List.
        b.putSerializable("AudioList", (ArrayList<WorksDto>) audioList);
        intent.putExtras(b);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * 直播跳转
     *
     * @param position
     */
    private void toLiveVider(int position) {
        Intent intent = null;
        Bundle bundle = null;
        RspMomentListBean.DataList.EntityBean item = mList.get(position).getEntity();
        if (item.getStatus() == 2) {
            if (item.getLivePrice() > 0) {
                if (UserInfoDao.isLogin()) {
                    intent = new Intent(mContext, LiveVideoActivity.class);
                } else {
                    LoginDialogUtils.showLoginJoinDialogV2(mContext, null);//登录

                }

            } else {
                intent = new Intent(mContext, LiveVideoActivity.class);
            }

        } else if (item.getStatus() == 4) {
            if (item.getLivePrice() > 0) {
                if (UserInfoDao.isLogin()) {
                    intent = new Intent(mContext, LiveReplayActivity.class);
                } else {
                    LoginDialogUtils.showLoginJoinDialogV2(mContext, null);//登录
                }

            } else {
                intent = new Intent(mContext, LiveReplayActivity.class);
            }
        }
        // Extras are attached only when a screen was chosen. Unlike the other helpers, no slide
        // transition is applied here.
        if (intent != null) {
            bundle = new Bundle();
            bundle.putString("slug_code", item.getSlugCode());
            bundle.putInt("video_state", item.getStatus());
            bundle.putInt("video_position", position);
            LogUtils.info("直播列表", "删除直播...position:" + position);
            bundle.putInt("userId", item.getUserId());


            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }


    /**
     * 跳转专辑 聚合页
     *
     * @param position
     */
    private void toMyAlbumWorkListActivity(int position) {
        //判断点击的哪个item
        if (String.valueOf(mList.get(position).getUserId()).equals(UserInfoDao.getUserInfoId())) {
            Intent intent = new Intent(mContext, MyAlbumWorkListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("UserMark", "Own");
            bundle.putInt("FolderId", mList.get(position).getEntity().getFolderId());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, MyAlbumWorkListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("FolderId", mList.get(position).getEntity().getFolderId());
            bundle.putString("UserMark", "Other");
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 布局集合
     *
     * @param convertView
     * @return
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private TextHolder getTextHolder(View convertView) {
        TextHolder holder = (TextHolder) convertView.getTag();
        if (holder == null) {
            holder = new TextHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
    
    private ForwardHolder getForwardHolder(View convertView) {
        ForwardHolder holder = (ForwardHolder) convertView.getTag();
        if (holder == null) {
            holder = new ForwardHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Drops the context and list. getCount then returns 0 through its null check; any other row
     * access after this call would fail.
     */
    public void onDestory() {
        mContext = null;
        mList = null;
    }
    
    //音乐标签
    private SpannableStringBuilder addClickablePart(String content, final List<RspMomentListBean.DataList> mList, final int position) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(content);
        // split drops trailing empty strings, so "#pop#rock#" becomes ["", "pop", "rock"]. That
        // gives one more element than there are tags, and the loop skips index 0.
        String[] ss = content.split("#");
        final List<RspMomentListBean.DataList.TagsListBean> tagList = mList.get(position).getEntity().getTagList();
        if (ss.length > 0) {
            int searchFrom = 0;
            for (int i = 1; i < ss.length; i++) {
                String content_specific = ss[i];
                // Searches after the previous tag; the leading "" gets no span. In "#pop#rock#",
                // pop spans [1,4) and rock spans [5,9).
                int start = content.indexOf(content_specific, searchFrom);
                searchFrom = start + content_specific.length();
                // Element i of the split text corresponds to tagList index i-1, because the text
                // was built from the list in order, starting at index 0.
                final int finalI = i - 1;
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        toTagsAggregationActivity(tagList.get(finalI).getTagName(), tagList.get(finalI).getTagId(), mList.get(position).getEntity().getUser().getUserId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The span colour comes from the works_type resource, and the underline
                        // that ClickableSpan draws by default is removed.
                        ds.setColor(mContext.getResources().getColor(R.color.works_type));
                        ds.setUnderlineText(false);
                    }
                };
                // Flag 0 is passed as the span flags, and each span covers only the tag name, not
                // the surrounding "#" signs.
                spanBuilder.setSpan(clickSpan, start, start + content_specific.length(), 0);
            }
        }
        return spanBuilder;
    }
    
}
