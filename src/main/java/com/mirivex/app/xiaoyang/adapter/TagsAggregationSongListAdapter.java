/*
 * Lists a tag's songs as rows with a cover, a title, a '#'-wrapped tag line and a play toggle, and
 * keeps each row's play flag in step with the global audio state in GlobleStateAudio. The
 * constructor registers a listener whose pause, play, completion and ready callbacks redraw the
 * row at currentPosition through upDateItemView when MUSICTYPE is 57. Clicking a row's play area
 * finds that row by works id, wraps the work in a one-item WorksDto list, and then either starts
 * playback with onSimpleItemPlay or replaces the global queue and notifies the service. getView,
 * the click handler and the callbacks share mLastPosition, currentPosition and the beans' play
 * flags.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspListWorksByTagIdBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签聚合页面推荐歌曲列表适配器
 */

public class TagsAggregationSongListAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<RspListWorksByTagIdBean.DataBeanX.DataBean> mList;
	/**
	 * Row last treated as playing. getView and the click handler set it, and -1 means no row has
	 * been set yet.
	 */
	private int mLastPosition = -1;
	/**
	 * Index of the row whose play area was last clicked. The service callbacks and setMusicState
	 * redraw this row.
	 */
	private int currentPosition;
	/**
	 * Used to reach the on-screen view of a single row, so its icon can change without
	 * notifyDataSetChanged.
	 */
	private ListView mListView;


	public TagsAggregationSongListAdapter(Activity activity, List<RspListWorksByTagIdBean.DataBeanX.DataBean> list, ListView mListView) {
		this.mActivity = activity;
		this.mList = list;
		this.mListView = mListView;

		//准备回调服务的数据处理显示
		new GlobleStateAudio().setOnRadioStateBackListener(new GlobleStateAudio.OnRadioStateBackListener() {
			@Override
			public void onRadioMusicNotPlay(boolean isPause) {
			}

			@Override
			public void onMediaIsPause() {
				//音频类型
				if (GlobleStateAudio.MUSICTYPE == 57) {
					// Guards the reads of mLists.get(0) below, which would throw on an empty
					// queue.
					if(GlobleStateAudio.mLists.size()==0){
						return;
					}
					if(GlobleStateAudio.mLists.get(0).getWorksId()==null){
						return;
					}
					// Redraws only when the global key equals the first queued works id as text.
					// For example, a key of "12" matches an id of 12.
					if (TextUtils.equals(GlobleStateAudio.MUSICKEY, ""+GlobleStateAudio.mLists.get(0).getWorksId())) {
						upDateItemView(currentPosition,false);
					}
				}

			}

			@Override
			public void onMediaIsPlay() {
				//音频类型
				if (GlobleStateAudio.MUSICTYPE == 57) {
					if(GlobleStateAudio.mLists.size()==0){
						return;
					}
					if(GlobleStateAudio.mLists.get(0).getWorksId()==null){
						return;
					}
					if (TextUtils.equals(GlobleStateAudio.MUSICKEY, ""+GlobleStateAudio.mLists.get(0).getWorksId())) {
						upDateItemView(currentPosition,true);
					}
				}
			}

			@Override
			public void onMediaCompleted() {
				//音频类型
				if (GlobleStateAudio.MUSICTYPE == 57) {
					if(GlobleStateAudio.mLists.size()==0){
						return;
					}
					if(GlobleStateAudio.mLists.get(0).getWorksId()==null){
						return;
					}
					if (TextUtils.equals(GlobleStateAudio.MUSICKEY, ""+GlobleStateAudio.mLists.get(0).getWorksId())) {
						// Clearing the key means later pause or play events no longer match until
						// onMediaIsReady sets the key again.
						GlobleStateAudio.MUSICKEY = "";
						upDateItemView(currentPosition,false);
					}
				}
			}

			@Override
			public void onMediaIsReady() {
				//音频类型
				if (GlobleStateAudio.MUSICTYPE == 57) {
					if(GlobleStateAudio.mLists.size()==0){
						return;
					}
					if(GlobleStateAudio.mLists.get(0).getWorksId()==null){
						return;
					}
					// Sets the key that the pause, play and completion callbacks compare against.
					// It is set before the row is marked as playing.
					GlobleStateAudio.MUSICKEY = GlobleStateAudio.mLists.get(0).getWorksId()+"";
					upDateItemView(currentPosition, true);
				} else {
					// For any other music type, the current row is shown as stopped.
					upDateItemView(currentPosition, false);
				}
			}
		});
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		if (mList != null && mList.size() != 0) {
			return mList.size();
		}else{
			return 0;
		}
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
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.adapter_tags_aggregation_songlist, null);
		}
		// Reuses the holder stored in the view's tag, so recycled rows skip the findViewById
		// lookups.
		final TagsHolder holder = getHolder(convertView);
		//初始化holder数据
		holder.rl_play.setTag(mList.get(position).getWorksId());
		Glide.with(mActivity).load(mList.get(position).getCover()).asBitmap().into(holder.iv_bg);
		holder.tv_songname.setText(mList.get(position).getTitle());

		// Turns comma-separated tags into a '#'-joined, '#'-wrapped line, e.g. "pop,rock" becomes
		// "#pop#rock#". getTags must not return null.
		String str = mList.get(position).getTags();
		str = str.replaceAll(",","#");
		str = "#"+str+"#";
		holder.tv_songtype.setText(str);

		//播放
		if (GlobleStateAudio.isPlaying()) {
			//音频
			if (GlobleStateAudio.MUSICTYPE == 57) {
				// While playing type 57, the row whose id matches the work at the global
				// currentPosition is flagged and remembered in mLastPosition. Rows that don't
				// match keep their flag.
				if (("" + mList.get(position).getWorksId()).equals("" + GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).getWorksId())) {
					mLastPosition = position;
					mList.get(position).setPlay(true);
				}
			}
		} else {
			// When nothing is playing, every row that gets drawn is reset to stopped.
			mList.get(position).setPlay(false);
		}
		if (mList.get(position).isPlay()) {
			holder.iv_play.setSelected(true);
		} else {
			holder.iv_play.setSelected(false);
		}
		//点击播放
		holder.rl_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The tag holds the works id set in getView, so the row index comes from the data
				// rather than from the captured position.
				Object tag = v.getTag();
				if(tag == null)return;
				int tag_wid  = (int)tag;
				// Scans every row. With duplicate ids the last match wins, and if no row matches,
				// currentPosition keeps its earlier value.
				for (int i = 0;i<mList.size();i++){
					if(tag_wid == mList.get(i).getWorksId()){
						currentPosition = i;
					}
				}
				WorksDto dtoBean = new WorksDto();
				if(mList.get(currentPosition)!=null){
					dtoBean.setWorksId(mList.get(currentPosition).getWorksId());
					dtoBean.setWaveUrl(mList.get(currentPosition).getWaveUrl());
					dtoBean.setWorksUrl(mList.get(currentPosition).getWorksUrl());
				}
				ArrayList<WorksDto> list = new ArrayList<>();
				list.add(dtoBean);
				if (GlobleStateAudio.MUSICTYPE == 57) {
					// With no player yet, the row is simply marked as playing.
					if (GlobleStateAudio.mMediaPlayer == null) {
						mList.get(position).setPlay(true);
					} else {
						// Clicking the same row again toggles its flag. Clicking a different row
						// clears the previous row's icon and selects this one.
						if (mLastPosition == position) {
							boolean isPlay = mList.get(position).isPlay();
							if (isPlay) {
								mList.get(position).setPlay(false);
							} else {
								mList.get(position).setPlay(true);
							}
						} else {
							upDateItemView(mLastPosition, false);
							mList.get(position).setPlay(true);

							if (holder.iv_play != null) {
								holder.iv_play.setSelected(true);
							}
						}
					}
					//播放
					GlobleStateAudio.onSimpleItemPlay(mActivity, list, mLastPosition, position);

				} else {
					//开始播曲子
					GlobleStateAudio.MUSICTYPE = 57;
					// Switching over from another music type marks the row as playing. It plays
					// directly when no player exists; otherwise it replaces the global queue with
					// the one-item list and resets the index to 0.
					mList.get(position).setPlay(true);
					if (GlobleStateAudio.mMediaPlayer == null) {
						//播放
						GlobleStateAudio.onSimpleItemPlay(mActivity, list, mLastPosition, currentPosition);
					} else {
						//更换集合
						GlobleStateAudio.mLists.clear();
						if (list != null) {
							GlobleStateAudio.mLists.addAll(list);
						}
						//重置参数
						GlobleStateAudio.currentPosition = 0;
						//更新音乐
						GlobleStateAudio.notifyServiceDataToChanged(mActivity, list);
					}

				}

				// Syncs the clicked view's icon with the bean flag. findViewById searches v and
				// its descendants.
				boolean play = mList.get(position).isPlay();
				if(play){
					if (v.findViewById(R.id.iv_play_TagsAggregationSongListAdapter) != null) {
						v.findViewById(R.id.iv_play_TagsAggregationSongListAdapter).setSelected(true);
					}
				}else{
					if (v.findViewById(R.id.iv_play_TagsAggregationSongListAdapter) != null) {
						v.findViewById(R.id.iv_play_TagsAggregationSongListAdapter).setSelected(false);
					}
				}

				// Remembered so the next click can tell a repeat tap from a new row.
				mLastPosition = position;

			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views and is stored as the row view's tag by getHolder.
	 */
	class TagsHolder {
		private ImageView iv_bg;
		private TextView tv_songname;
		private TextView tv_songtype;
		private ImageView iv_play;
		private RelativeLayout rl_play;

		public TagsHolder(View convertView) {
			iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg_TagsAggregationSongListAdapter);
			tv_songname = (TextView) convertView.findViewById(R.id.tv_songname_TagsAggregationSongListAdapter);
			tv_songtype = (TextView) convertView.findViewById(R.id.tv_songtype_TagsAggregationSongListAdapter);
			iv_play = (ImageView) convertView.findViewById(R.id.iv_play_TagsAggregationSongListAdapter);
			rl_play = (RelativeLayout) convertView.findViewById(R.id.rl_play_TagsAggregationSongListAdapter);
		}
	}

	/**
	 * 局部刷新listview
	 */
	public void updateItemView(int position, boolean isPlay) {
		/**得到要更新的item在可见子view中的位置*/
		int visablePosition = position - mListView.getFirstVisiblePosition() + 1;
		// A negative offset skips the view update. The child view's tag must be a TagsHolder.
		if (visablePosition >= 0) {
			//得到要更新的item的view对象
			View view = mListView.getChildAt(visablePosition);
			//得到viewHolder
			TagsHolder viewHolder = (TagsHolder) view.getTag();
			viewHolder.iv_play.setSelected(isPlay);
		}
		// The flag is stored on the bean at mLastPosition.
		mList.get(mLastPosition).setPlay(isPlay);
	}

    /**
     * 局部刷新listview
     * 服务回调执行
     */
    public void upDateItemView(int position, boolean isPlay) {
        // Without a list view, neither the view nor the bean flag is updated.
        if (mListView == null) {
            return;
        }
        /**得到第一个可见的item条目的位置*/
        int firstVisiblePosition = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        /**得到最后一个可见的item条目的位置*/
        int lastVisilePosition = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();

        // Header views are subtracted so the bounds are data indices. For example, with one header
        // and first visible position 3 the bound is 2, so data position 5 maps to child 3.
        // Off-screen rows only get their bean flag set.
        if (position >= firstVisiblePosition && position <= lastVisilePosition) {
            //得到要更新的item的view对象
            View view = mListView.getChildAt(position - firstVisiblePosition);
            if (view != null) {
                Object tag = view.getTag();
                if (tag != null) {
                    TagsHolder holder = (TagsHolder) tag;
                    if (holder != null) {
                        if (holder.iv_play != null) {
                            holder.iv_play.setSelected(isPlay);
                        }
                    }
                }
            }
        }
        //更新数组状态
        if (position != -1)
            mList.get(position).setPlay(isPlay);
    }

	/**
	 * 取convertView的tag，为空就创建holder并设置为Tag
	 */
	private TagsHolder getHolder(View converView) {
		// Creates the holder on first use and attaches it as the tag, so later calls on the same
		// view reuse it.
		TagsHolder holder = (TagsHolder) converView.getTag();
		if (holder == null) {
			holder = new TagsHolder(converView);
			converView.setTag(holder);
		}
		return holder;
	}

	/**
	 * 音乐播放状态更新
	 */
	public void setMusicState() {
		//音频类型
		if (GlobleStateAudio.MUSICTYPE == 57) {
			if (mListView == null) {
				return;
			}
			// Redraws currentPosition from the live player state. This is useful when the screen
			// returns and callbacks may have been missed.
			if (GlobleStateAudio.isPlaying()) {
				upDateItemView(currentPosition, true);
			} else {
				upDateItemView(currentPosition, false);
			}
		}
	}
}
