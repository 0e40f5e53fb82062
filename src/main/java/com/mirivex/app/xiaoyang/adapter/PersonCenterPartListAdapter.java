/*
 * Binds a ListView of a user's mixed items (works, lyrics and albums) from a list of response
 * entries, picking one of three row types from each entry's type code: 1 is works, 3 is lyrics and
 * any other code is album. getView inflates the row layout only when no recycled view is offered,
 * caches its children in PartViewHolder, then fills the title, badge, subtitle and a Glide-loaded
 * image for the row's type; works rows turn up to three tag names into tappable spans through
 * addClickablePart. Each bind also attaches a click listener that opens the audio player, the
 * lyric details screen or the album work list, passing data through Bundle extras and static
 * fields on GlobleStateAudio and GlobleStateLyric.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.activity.MyAlbumWorkListActivity;
import com.mirivex.app.xiaoyang.activity.TagsAggregationActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListPartBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.GlobleStateLyric;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * [作品 | 歌词 | 专辑 ]
 */
public class PersonCenterPartListAdapter extends BaseAdapter {
    /**
     * Held as an Activity rather than a plain Context because toTagsAggregationActivity calls
     * overridePendingTransition, which only an Activity offers.
     */
    private Activity mContext;
    /**
     * Stored as passed, not copied, so getCount and every bind read its current contents; a null
     * list makes getCount throw.
     */
    private ArrayList<RspMomentListPartBean.DataBean> mPartList;
    // 定义了3种不同的布局类型
    private final int WORKS_TYPE = 0;
    private final int LYRICS_TYPE = 1;
    private final int ALBUM_TYPE = 2;
    /**
     * Shared by the lyrics and album click paths and overwritten on each click.
     */
    private Intent intent;
    private String[] splitTags;
    private StringBuilder sb;


    public PersonCenterPartListAdapter(Activity mContext, ArrayList<RspMomentListPartBean.DataBean> mPartList) {
        this.mContext = mContext;
        this.mPartList = mPartList;
    }

    @Override
    public int getCount() {
        return mPartList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed
        // ahead of a row.
        return position;
    }

    /**
     * Example: type 1 gives WORKS_TYPE, type 3 gives LYRICS_TYPE, and type 2, 0 or any other value
     * gives ALBUM_TYPE.
     */
    @Override
    public int getItemViewType(int position) {
        if (mPartList.get(position).getType() == 1) {
            return WORKS_TYPE;
        } else if (mPartList.get(position).getType() == 3) {
            return LYRICS_TYPE;
        } else {
            return ALBUM_TYPE;
        }

    }

    /**
     * Must cover every value getItemViewType returns (0, 1, 2); ListView hands a convertView back
     * only to a row of the same type, which the recycled branch depends on.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean isEmpty() {
        // Defers to BaseAdapter, which reports empty when getCount is zero.
        return super.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartViewHolder mHolder = null;
        // Fresh view path; the else branch binds the same fields for recycled views, so a change
        // to one switch must be mirrored in the other.
        if (convertView == null) {
            // With a non-null root, View.inflate attaches the row to that root and returns the
            // root, so convertView is the new LinearLayout wrapping the row; the holder's
            // findViewById calls still reach the row's children.
            convertView = View.inflate(mContext, R.layout.person_part_item, new LinearLayout(mContext));
            // Child lookups happen once here; the holder is stored with setTag below so recycled
            // views skip them.
            mHolder = new PartViewHolder(convertView);
            switch (getItemViewType(position)) {
                case WORKS_TYPE:
                    mHolder.iv_part_list_bg.setVisibility(View.VISIBLE);
                    mHolder.tv_part_list_title.setText(mPartList.get(position).getEntity().getTitle());
                    // Tags are drawn only when the list is non-null and non-empty; otherwise a
                    // fresh view keeps the layout's default text.
                    if (mPartList.get(position).getEntity().getTagList() != null && mPartList.get(position).getEntity().getTagList().size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        // At most three tags are rendered. With four or more, the first three are
                        // shown.
                        if (mPartList.get(position).getEntity().getTagList().size() == 1) {
                            // Example: the single tag "pop" gives "#pop#"; the tags "pop" and
                            // "rock" give "#pop#rock#", with the leading # opening the first name
                            // and each name closed by its own #.
                            sb.append("#" + mPartList.get(position).getEntity().getTagList().get(0).getTagName() + "#");
                        } else if (mPartList.get(position).getEntity().getTagList().size() == 2) {
                            sb.append("#" + mPartList.get(position).getEntity().getTagList().get(0).getTagName() + "#");
                            sb.append(mPartList.get(position).getEntity().getTagList().get(1).getTagName() + "#");
                        } else if (mPartList.get(position).getEntity().getTagList().size() >= 3) {
                            sb.append("#" + mPartList.get(position).getEntity().getTagList().get(0).getTagName() + "#");
                            sb.append(mPartList.get(position).getEntity().getTagList().get(1).getTagName() + "#");
                            sb.append(mPartList.get(position).getEntity().getTagList().get(2).getTagName() + "#");
                        }
                        // Taking the substring from 0 to the length yields the whole built text as
                        // a String.
                        String substring = sb.substring(0, sb.length()).toString();
                        // LinkMovementMethod routes touches to the ClickableSpans; without it the
                        // tags would be drawn but never react to taps.
                        mHolder.tv_part_list_show.setMovementMethod(LinkMovementMethod.getInstance());
                        mHolder.tv_part_list_show.setTextColor(mContext.getResources().getColor(R.color.works_type));
                        // The list and position are passed so each span can look up the tag it
                        // stands for when tapped.
                        mHolder.tv_part_list_show.setText(addClickablePart(substring, mPartList, position));
                    }
                    // Works and album rows load the cover image; lyrics rows load the background
                    // image instead.
                    Glide.with(mContext.getApplicationContext()).load(mPartList.get(position).getEntity().getCover()).into(mHolder.iv_part_list_bg);

                    // The badge shows only for original works; GONE also removes the space it
                    // would take.
                    if (mPartList.get(position).getEntity().isOriginal()) {
                        mHolder.tv_target.setVisibility(View.VISIBLE);
                        mHolder.tv_target.setText("ORIGINAL");
                        mHolder.tv_target.setBackgroundColor(Color.parseColor("#F54639"));
                    } else {
                        mHolder.tv_target.setVisibility(View.GONE);
                    }
                    break;
                case LYRICS_TYPE:
                    mHolder.iv_part_list_bg.setVisibility(View.VISIBLE);
                    mHolder.tv_part_list_title.setText(mPartList.get(position).getEntity().getTitle());
                    mHolder.tv_part_list_show.setText("歌词");
                    mHolder.tv_target.setVisibility(View.VISIBLE);
                    mHolder.tv_target.setText("LYRICS");
                    mHolder.tv_target.setBackgroundColor(Color.parseColor("#F5A623"));

                    Glide.with(mContext.getApplicationContext()).load(mPartList.get(position).getEntity().getBackground()).into(mHolder.iv_part_list_bg);

                    break;
                case ALBUM_TYPE:
                    mHolder.iv_part_list_bg.setVisibility(View.VISIBLE);
                    mHolder.tv_part_list_title.setText(mPartList.get(position).getEntity().getTitle());
                    // Example: a resCount of 12 gives "专辑 ・共 12 首", while 0 or any negative count
                    // gives the fixed "共 0 首" text.
                    if (mPartList.get(position).getEntity().getResCount() > 0) {
                        mHolder.tv_part_list_show.setText("专辑 ・共 " + String.valueOf(mPartList.get(position).getEntity().getResCount()) + " 首");
                    } else {
                        mHolder.tv_part_list_show.setText("专辑 ・共 0 首");
                    }
                    mHolder.tv_target.setVisibility(View.VISIBLE);
                    mHolder.tv_target.setText("ALBUM");
                    mHolder.tv_target.setBackgroundColor(Color.parseColor("#8A57FE"));
                    Glide.with(mContext.getApplicationContext()).load(mPartList.get(position).getEntity().getCover()).into(mHolder.iv_part_list_bg);
                    break;
                default:
                    break;
            }
            // Saves the holder on the view so a later recycled bind can fetch it with getTag.
            convertView.setTag(mHolder);
        } else {
            // A recycled view comes from a row of the same view type, so the cached holder fields
            // match this row's layout.
            mHolder = (PartViewHolder) convertView.getTag();
            switch (getItemViewType(position)) {
                case WORKS_TYPE:
                    mHolder.iv_part_list_bg.setVisibility(View.VISIBLE);
                    mHolder.tv_part_list_title.setText(mPartList.get(position).getEntity().getTitle());
                    if (mPartList.get(position).getEntity().getTagList() != null && mPartList.get(position).getEntity().getTagList().size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        if (mPartList.get(position).getEntity().getTagList().size() == 1) {
                            sb.append("#" + mPartList.get(position).getEntity().getTagList().get(0).getTagName() + "#");
                        } else if (mPartList.get(position).getEntity().getTagList().size() == 2) {
                            sb.append("#" + mPartList.get(position).getEntity().getTagList().get(0).getTagName() + "#");
                            sb.append(mPartList.get(position).getEntity().getTagList().get(1).getTagName() + "#");
                        } else if (mPartList.get(position).getEntity().getTagList().size() >= 3) {
                            sb.append("#" + mPartList.get(position).getEntity().getTagList().get(0).getTagName() + "#");
                            sb.append(mPartList.get(position).getEntity().getTagList().get(1).getTagName() + "#");
                            sb.append(mPartList.get(position).getEntity().getTagList().get(2).getTagName() + "#");
                        }
                        String substring = sb.substring(0, sb.length()).toString();
                        mHolder.tv_part_list_show.setMovementMethod(LinkMovementMethod.getInstance());
                        mHolder.tv_part_list_show.setTextColor(mContext.getResources().getColor(R.color.works_type));
                        mHolder.tv_part_list_show.setText(addClickablePart(substring, mPartList, position));
                    } else {
                        // Clears tag text that a previously bound row may have left in this reused
                        // view.
                        mHolder.tv_part_list_show.setText("");
                    }
                    Glide.with(mContext.getApplicationContext()).load(mPartList.get(position).getEntity().getCover()).into(mHolder.iv_part_list_bg);

                    if (mPartList.get(position).getEntity().isOriginal()) {
                        mHolder.tv_target.setVisibility(View.VISIBLE);
                        mHolder.tv_target.setText("ORIGINAL");
                        mHolder.tv_target.setBackgroundColor(Color.parseColor("#F54639"));
                    } else {
                        mHolder.tv_target.setVisibility(View.GONE);
                    }
                    break;
                case LYRICS_TYPE:
                    mHolder.iv_part_list_bg.setVisibility(View.VISIBLE);
                    mHolder.tv_part_list_title.setText(mPartList.get(position).getEntity().getTitle());
                    // Overwrites any tag spans left from a works row that used this view before.
                    mHolder.tv_part_list_show.setText("歌词");
                    mHolder.tv_target.setVisibility(View.VISIBLE);
                    mHolder.tv_target.setText("LYRICS");
                    mHolder.tv_target.setBackgroundColor(Color.parseColor("#F5A623"));
                    Glide.with(mContext.getApplicationContext()).load(mPartList.get(position).getEntity().getBackground()).into(mHolder.iv_part_list_bg);
                    break;
                case ALBUM_TYPE:
                    mHolder.iv_part_list_bg.setVisibility(View.VISIBLE);
                    mHolder.tv_part_list_title.setText(mPartList.get(position).getEntity().getTitle());
                    if (mPartList.get(position).getEntity().getResCount() > 0) {
                        mHolder.tv_part_list_show.setText("专辑 ・共 " + String.valueOf(mPartList.get(position).getEntity().getResCount()) + " 首");
                    } else {
                        mHolder.tv_part_list_show.setText("专辑 ・共 0 首");
                    }
                    mHolder.tv_target.setVisibility(View.VISIBLE);
                    mHolder.tv_target.setText("ALBUM");
                    mHolder.tv_target.setBackgroundColor(Color.parseColor("#8A57FE"));
                    Glide.with(mContext.getApplicationContext()).load(mPartList.get(position).getEntity().getCover()).into(mHolder.iv_part_list_bg);
                    break;
                default:
                    break;
            }
        }

        // A new listener replaces the one from the view's previous row on every bind, so each
        // click uses the position of the row currently shown.
        mHolder.rl_part_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same split on the raw type code as getItemViewType.
                if (mPartList.get(position).getType() == 1) {
                    // The player receives a one-item list with currentPosition 0, so it starts on
                    // this single work.
                    ArrayList<WorksDto> list = new ArrayList<>();
                    WorksDto worksDto = new WorksDto();
                    worksDto.setWorksId(mPartList.get(position).getEntity().getWorksId());
                    worksDto.setPrivacy(mPartList.get(position).getEntity().getPrivacy());
                    worksDto.setOriginal(mPartList.get(position).getEntity().isOriginal());
                    worksDto.setTitle(mPartList.get(position).getEntity().getTitle());
                    worksDto.setCover(mPartList.get(position).getEntity().getCover());
                    worksDto.setListenUserCount(mPartList.get(position).getEntity().getListenUserCount());
                    worksDto.setReference(mPartList.get(position).getEntity().getReference());
                    // The lyrics field is filled from getReference, the same value as the
                    // reference field above.
                    worksDto.setLyrics(mPartList.get(position).getEntity().getReference());
                    worksDto.setTags(mPartList.get(position).getEntity().getTags());
                    worksDto.setUserId(mPartList.get(position).getEntity().getUserId());
                    worksDto.setWaveUrl(mPartList.get(position).getEntity().getWaveUrl());
                    worksDto.setWorksUrl(mPartList.get(position).getEntity().getWorksUrl());
                    UserDto userDto = new UserDto();
                    // These reads assume the entity carries a user; a null user throws here and
                    // nothing is launched.
                    userDto.setAvatar(mPartList.get(position).getEntity().getUser().getAvatar());
                    userDto.setUserId(mPartList.get(position).getEntity().getUser().getUserId());
                    userDto.setUserLevel(mPartList.get(position).getEntity().getUser().getUserLevel());
                    userDto.setShareUrl(mPartList.get(position).getEntity().getUser().getShareUrl());
                    userDto.setTags(mPartList.get(position).getEntity().getUser().getTags());
                    worksDto.setUser(userDto);
                    list.add(worksDto);
                    // Written to a static before startActivity so it is already set when the
                    // player screen is created.
                    GlobleStateAudio.MUSICTYPE = 53;
                    Intent AudioPlayerIntent = new Intent(mContext, AudioPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    // The keys "from", "currentPosition" and "AudioList" are what the receiving
                    // screen must read these extras under.
                    bundle.putString("from", "PersonSelf");
                    bundle.putInt("currentPosition", 0);
                    bundle.putSerializable("AudioList", list);
                    AudioPlayerIntent.putExtras(bundle);
                    mContext.startActivity(AudioPlayerIntent);
                } else if (mPartList.get(position).getType() == 3) {
                    Bundle bundle = new Bundle();
                    intent = new Intent(mContext, LyricDetailsActivity.class);
                    // Only the lyrics id travels in the Bundle; the comment and like counts go
                    // through static fields below.
                    bundle.putInt("lyricsId", mPartList.get(position).getEntity().getLyricsId());
                    bundle.putString("activityName", "PersonalCenterActivity");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    // startActivity only queues the launch, so these statics, written right after
                    // it on the main thread, are in place before the new screen's onCreate runs.
                    GlobleStateLyric.commentNum = mPartList.get(position).getEntity().getCommentCount();
                    GlobleStateLyric.collectNum = mPartList.get(position).getEntity().getLikeCount();
                    // The row position is kept too, so other code can refer back to this entry.
                    GlobleStateLyric.position = position;
                } else {
                    // Copies the album fields from the entity into the bean the album list screen
                    // receives as ModifyData.
                    AlbumFolderListBean modifyAlbumBean = new AlbumFolderListBean();
                    modifyAlbumBean.setCover(mPartList.get(position).getEntity().getCover());
                    modifyAlbumBean.setCreateDate(mPartList.get(position).getEntity().getCreateDate());
                    modifyAlbumBean.setDate(mPartList.get(position).getEntity().getDate());
                    modifyAlbumBean.setFolderId(mPartList.get(position).getEntity().getFolderId());
                    modifyAlbumBean.setResCount(mPartList.get(position).getEntity().getResCount());
                    modifyAlbumBean.setShareIco(mPartList.get(position).getEntity().getShareIco());
                    modifyAlbumBean.setShareLink(mPartList.get(position).getEntity().getShareLink());
                    modifyAlbumBean.setTitle(mPartList.get(position).getEntity().getTitle());
                    // The entry's owner id is turned into a String and compared with the stored
                    // logged-in user id; a match sends UserMark "Own", anything else "Other", and
                    // the two bundles differ in nothing else.
                    if (String.valueOf(mPartList.get(position).getUserId()).equals(UserInfoDao.getUserInfoId())){
                        intent = new Intent(mContext, MyAlbumWorkListActivity.class);
                        Bundle bundle = new Bundle();
                        // A newly constructed RspAlbumCreateBean goes under AlbumFolderListBean,
                        // while the album's own data travels as ModifyData and FolderId.
                        RspAlbumCreateBean albumCreateDate = new RspAlbumCreateBean();
                        LogUtils.info("PersonalCenter",albumCreateDate.getTitle());
                        bundle.putSerializable("AlbumFolderListBean",albumCreateDate);
                        bundle.putSerializable("ModifyData", modifyAlbumBean);
                        bundle.putString("FromMark", "PersonalCenterModify");
                        bundle.putString("UserMark", "Own");
                        bundle.putInt("FolderId",modifyAlbumBean.getFolderId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else {
                        intent = new Intent(mContext, MyAlbumWorkListActivity.class);
                        Bundle bundle = new Bundle();
                        RspAlbumCreateBean albumCreateDate = new RspAlbumCreateBean();
                        LogUtils.info("PersonalCenter",albumCreateDate.getTitle());
                        bundle.putSerializable("AlbumFolderListBean",albumCreateDate);
                        bundle.putSerializable("ModifyData", modifyAlbumBean);
                        bundle.putString("FromMark", "PersonalCenterModify");
                        bundle.putString("UserMark", "Other");
                        bundle.putInt("FolderId",modifyAlbumBean.getFolderId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }


                }
            }
        });
        // Returns the wrapper root from inflation, or the recycled view, with its holder filled.
        return convertView;
    }

    /**
     * Appends the text as-is and then spans each tag name. Example: "#pop#rock#" splits into "",
     * "pop", "rock" because String.split drops trailing empty pieces; "pop" gets a span over 1..4
     * and "rock" over 5..9, leaving the # marks outside the spans.
     */
    private SpannableStringBuilder addClickablePart(final String str, final ArrayList<RspMomentListPartBean.DataBean> mList, final int tvPosition) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        final String[] strings = str.split("#");
        // The tag list is read once here and captured by every span, so taps resolve names against
        // the list as it stood at bind time.
        final List<RspMomentListBean.DataList.TagsListBean> tagList = mList.get(tvPosition).getEntity().getTagList();
        int from = 0;
        if (strings.length > 0) {
            for (int i = 0; i < strings.length; i++) {
                final String tag = strings[i];
                // Skips empty pieces, such as the leading one before the first #, so no
                // zero-length span is set.
                if (tag.length() == 0) {
                    continue;
                }
                // The search starts after the previous piece, so each span lands on its own
                // tag's text even when a name occurs earlier in the string.
                int index = str.indexOf(tag, from);
                from = index + tag.length();
                // Copied into a final local so the anonymous span can capture the piece index.
                final int finalI = i;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // finalI - 1 relies on that leading empty piece, which gets no span.
                        // Pieces 1..n map to tagList indices 0..n-1.
                        if (tagList != null && tagList.size() > 0) {
                            //进入标签聚合页面
                            toTagsAggregationActivity(tagList.get(finalI - 1).getTagName(), tagList.get(finalI - 1).getTagId(), mList.get(tvPosition).getEntity().getUser().getUserId());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The super call applies the default link colour and underline, which the
                        // next two lines then replace.
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.works_type));//标签字体颜色
                        ds.setUnderlineText(false);// 是否显示下划线
                    }
                }, index, index + tag.length(), 0);
            }
        }
        return ssb;
    }

    /**
     * Opens the tag aggregation screen with the tag name, tag id and owning user id, then applies
     * a slide transition; overridePendingTransition takes effect only when called right after
     * startActivity.
     */
    private void toTagsAggregationActivity(String tagName, String tagId, int userId) {
        Intent tagsIntent = new Intent(mContext, TagsAggregationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tagName", tagName);
        bundle.putString("tagId", tagId);
        bundle.putInt("userId", userId);
        tagsIntent.putExtras(bundle);
        mContext.startActivity(tagsIntent);
        mContext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * A non-static inner class, so every holder keeps a reference to this adapter for as long as
     * its view holds it as a tag.
     */
    class PartViewHolder {
        ImageView iv_part_list_bg;
        TextView tv_part_list_title, tv_part_list_show, tv_part_content,tv_target;
        ImageView iv_part_show_background;
        RelativeLayout rl_part_list_item;

        /**
         * Every lookup runs once per inflated view; a missing id in the layout leaves that field
         * null.
         */
        public PartViewHolder(View convertView) {
            tv_part_list_title = convertView.findViewById(R.id.tv_part_list_title);
            tv_part_list_show = convertView.findViewById(R.id.tv_part_list_show);
            tv_part_content = convertView.findViewById(R.id.tv_part_content);
            tv_target = convertView.findViewById(R.id.tv_target);
            iv_part_list_bg = convertView.findViewById(R.id.iv_part_list_bg);
            iv_part_show_background = convertView.findViewById(R.id.iv_part_show_background);
            rl_part_list_item = convertView.findViewById(R.id.rl_part_list_item);
        }
    }
}
