/*
 * Builds ListView rows for the friend-group screen from a list of WorksDto, inflating a new row on
 * each getView call. A row shows cover, singer avatar, tags, duration, title, counts and an
 * original-work badge, and it wires three taps. The row opens AudioPlayerActivity with the whole
 * list and this position. The avatar opens PersonalCenterActivity for the work's user. The badge
 * text opens an OriginalDialog through the adapter's own onClick. Once setIndexer has been called,
 * only the first row of each section shows the date header, and the other rows show a split line
 * instead.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.FriendGroupActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;
import com.mirivex.app.xiaoyang.widget.OriginalDialog;

import java.util.ArrayList;

/** 找朋友活动页面首页adapter 暂时只有单一布局 */
public class FriendsGroupAdapter extends BaseAdapter implements View.OnClickListener {

	private FriendGroupActivity mActivity;
	private ArrayList<WorksDto> mList;
	private ArrayList<String> mListTitleInfo;
	public static final int ITEM2 = 0x01;
	private FriendGroupActivity.SectionIndexer mIndexer;
	private FriendGroupActivity friendGroupActivity;
	private boolean flag = false;
	private Typeface typeface;

	public FriendsGroupAdapter(Activity activity, ArrayList<WorksDto> list, ArrayList<String> listTitleInfo) {
		// The cast requires the activity passed in to be a FriendGroupActivity.
		mActivity = (FriendGroupActivity) activity;
		if (list != null) {

		} else {
			new RuntimeException("向FriendsGroupAdapter，传输过来的集合为空");
		}
		// Stored by reference. This same list object is later put into the player's Bundle as
		// AudioList.
		mList = list;
		if (listTitleInfo != null)
			mListTitleInfo = listTitleInfo;
		if (activity != null) {
			// The font is loaded once here and applied to each row's date header in getView. A
			// null activity leaves it null.
			typeface = Typeface.createFromAsset(activity.getAssets(), "Trebuchet_MS_Bold_Italic.ttf");
		}
		friendGroupActivity = new FriendGroupActivity();
	}

	/**
	 * Optional. Until it is set, getView leaves the header and the split line as they were
	 * inflated.
	 */
	public void setIndexer(FriendGroupActivity.SectionIndexer indexer) {
		this.mIndexer = indexer;
	}

	@Override
	public int getCount() {
		return (mList == null) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// convertView is not used and a new row is inflated on every call. getHolder therefore
		// builds a new holder, and no text from an earlier row can remain, for example the tags
		// that are set only when present.
		view = View.inflate(mActivity, R.layout.friendgroup_item, null);
		ViewHolder holder = getHolder(view);
		final WorksDto friendData = mList.get(position);

        holder.tv_friendg_date.setTypeface(typeface);
		// 给各个控件设置数据
		if (!TextUtils.isEmpty(friendData.getTags())) {
			// Commas become dotted separators, for example "pop,rock" is shown as "pop ・ rock".
			String s = friendData.getTags().replaceAll(",", " ・ ");
			holder.tv_friendg_markType.setText(s);
		}
		// getTime() is unboxed with intValue() before TimeUtils formats it, so a null time throws
		// here.
		holder.tv_friendg_clock.setText(TimeUtils.getCurrentMinutes(friendData.getTime().intValue()));
		holder.tv_friendg_musicname.setText(friendData.getTitle());
		holder.tv_friendg_playername.setText(friendData.getUser().getNickName());
		holder.tv_friendg_releaseTo.setText(friendData.getAddress());
		// Appending "" turns the count into its text. setText with a bare int would be read as a
		// resource id.
		holder.tv_friendg_thumbUp.setText(friendData.getLikeCount()+"");
		holder.tv_friendg_comments.setText(friendData.getPlayedCount()+"");
        // Original works show the badge text and enable its companion view. Other works hide the
        // text and disable the view.
        if(friendData.getOriginal()){
            holder.tv_friendg_original.setVisibility(View.VISIBLE);
            holder.v_friendg_original.setEnabled(true);

        }else{
            holder.tv_friendg_original.setVisibility(View.GONE);
            holder.v_friendg_original.setEnabled(false);
        }

		BitmapUtils.glidViewHighPriority(mActivity, holder.iv_friendg_bk, -1, friendData.getCover());
		BitmapUtils.glidViewHighPriority(mActivity, holder.iv_friendg_singerAvatar, -1, friendData.getUser().getAvatar());

        // The adapter itself is the listener, and its onClick dispatches on the view id.
        holder.tv_friendg_original.setOnClickListener(this);

        // 设置监听

		holder.rl_findf_item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先设置播放时的状态
				GlobleStateAudio.MUSICTYPE = 45;
				// 跳转到播放页
				Intent i = new Intent(mActivity, AudioPlayerActivity.class);
				Bundle bundle = new Bundle();
				// The index into the list passed below, so the player starts at the tapped work.
				bundle.putInt("currentPosition", position);
				bundle.putInt("currentType", 1); // 0:播放指定分类的音乐 1：播放一队列的音乐
				bundle.putString("fromWhere", "FINDGROUP");
				// The whole list goes in as one Serializable, so its elements must be serializable
				// when the Bundle is written.
				bundle.putSerializable("AudioList", mList);
				i.putExtras(bundle);
				mActivity.startActivity(i);
			}
		});
		holder.iv_friendg_singerAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先设置播放时的状态
				GlobleStateAudio.MUSICTYPE = 45;
				Intent i = new Intent(mActivity, PersonalCenterActivity.class);
				Bundle bundle = new Bundle();
				// 1. 从哪个页面传过来的，2. 传递id相关信息
				bundle.putInt("userId", friendData.getUserId());
				bundle.putString("fromWhere", "FINDGROUP");
				i.putExtras(bundle);
				mActivity.startActivity(i);
			}
		});

		if (mIndexer != null) {
			// 设置是第几个区域
			int sectionForPosition = mIndexer.getSectionForPosition(position);
			if (position == mIndexer.getPositionForSection(sectionForPosition)) {
				// The date is read from the first row of the section, which in this branch is the
				// current row.
				holder.tv_friendg_date.setText(TimeUtils
						.getYMDTime(mList.get(mIndexer.getPositionForSection(sectionForPosition)).getDatetime()));
				holder.ll_title.setVisibility(View.VISIBLE);
				holder.v_findf_split.setVisibility(View.GONE);
			} else {
				holder.ll_title.setVisibility(View.GONE);
				holder.v_findf_split.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}


	/**
	 * Returns the holder stored in the view's tag, or creates one and stores it there.
	 */
	private ViewHolder getHolder(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

    @Override
    public void onClick(View v) {
        // In this adapter only the original badge text is registered with this listener.
        switch(v.getId()){
            case R.id.tv_friendg_original:
                // A new dialog is created on each tap. Both of its callbacks only dismiss it.
                final OriginalDialog oDialog = new OriginalDialog(mActivity, 0, 0, R.style.originalpic);
                oDialog.show();



                oDialog.setOnClickAlertDialogListener(new OriginalDialog.OnClickAlertDialogListener() {
                    @Override
                    public void onClickTopAndBottom() {
                        oDialog.dismiss();
                    }

                    @Override
                    public void onClickPic() {
                        oDialog.dismiss();
                    }
                });

                break;
        }

    }

    /**
     * Resolves the row widgets once. The avatar is looked up under iv_findf_singerAvatar.
     */
    class ViewHolder {
        ImageView iv_friendg_bk;
        TextView tv_friendg_date;
        TextView tv_friendg_markType;
        TextView tv_friendg_clock;
        View v_friendg_original;
        TextView tv_friendg_original;
        ImageView iv_friendg_singerAvatar;
        TextView tv_friendg_musicname;
        TextView tv_friendg_playername;
        TextView tv_friendg_releaseTo;
        TextView tv_friendg_thumbUp;
        TextView tv_friendg_comments;
        RelativeLayout rl_findf_item1;
        LinearLayout ll_title;
        View v_findf_split;
        public ViewHolder(View view) {
            tv_friendg_date = (TextView) view.findViewById(R.id.tv_friendg_date);
            tv_friendg_markType = (TextView) view.findViewById(R.id.tv_friendg_markType);

            iv_friendg_bk = (ImageView) view.findViewById(R.id.iv_friendg_bk);
            tv_friendg_clock = (TextView) view.findViewById(R.id.tv_friendg_clock);
            v_friendg_original = view.findViewById(R.id.v_friendg_original);
            tv_friendg_original = (TextView) view.findViewById(R.id.tv_friendg_original);
            iv_friendg_singerAvatar = (ImageView) view.findViewById(R.id.iv_findf_singerAvatar);
            tv_friendg_musicname = (TextView) view.findViewById(R.id.tv_friendg_musicname);
            tv_friendg_playername = (TextView) view.findViewById(R.id.tv_friendg_playername);
            tv_friendg_releaseTo = (TextView) view.findViewById(R.id.tv_friendg_releaseTo);
            tv_friendg_thumbUp = (TextView) view.findViewById(R.id.tv_friendg_thumbUp);
            tv_friendg_comments = (TextView) view.findViewById(R.id.tv_friendg_comments);
            rl_findf_item1 = (RelativeLayout) view.findViewById(R.id.rl_findf_item1);
            v_findf_split = view.findViewById(R.id.v_findf_split);

            ll_title = (LinearLayout) view.findViewById(R.id.ll_title);




        }
    }
}
