/*
 * Lets a logged-in user pick personal tags from a grid and save the chosen tag ids to the server.
 * initData loads skill and genre tags through getAllTags, or shows a login dialog if no one is
 * logged in; the loaded tags fill labels and the grid's LabelsAdapter. Clicking a cell toggles its
 * tag and keeps count and the selects list in step. Once count reaches countlimit, unselected
 * visible cells are greyed out and disabled. Confirm needs at least two picks, builds comma-joined
 * id and name strings from selects in click order, and setTags sends the ids, stores the names on
 * success and closes the screen.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSettingGetAllTagNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserTag;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectLabelsActiviy extends BaseActivity {

	private ImageView imgBack;
	private GridView gvLabels;
	private TextView tvConfirm;

	private List<UserTag> labels = new ArrayList<UserTag>();
	private String[] allLabels = { "流行", "摇滚", "爵士", "民谣", "电子", "说唱",
			"民族", "歌手", "作曲", "编曲", "作词", "录音", "吉他", "键盘", "管弦", "配乐",
			"DJ", "配音", "后期", "主持", "制作人" };
	/**
	 * Number of tags selected right now; only cell clicks change it.
	 */
	private int count;
	/**
	 * Upper bound on selections, set once tags load: 5, or the tag count when fewer than 5 tags
	 * exist.
	 */
	private int countlimit;
	/**
	 * Comma-joined tag ids, built on confirm and sent by setTags.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Grid positions of the selected tags in click order, stored as Integer objects so that remove
	 * works by value.
	 */
	private List<Integer> selects = new ArrayList<Integer>();

	 /**
	  * Tag names in the same order as sb; saved locally only after the server accepts the tags.
	  */
	 StringBuffer tagStr=new StringBuffer();
	@Override
	protected void initView() {
		setContentView(R.layout.activity_select_labels);
		setBaseActivityTitleVisible(true);
		imgBack = (ImageView) findViewById(R.id.img_base_left);
		gvLabels = (GridView) findViewById(R.id.gv_select_labels);
		tvConfirm = (TextView) findViewById(R.id.tv_confirm);
	}

	@Override
	protected void initData() {

		setBaseActivityTitleText("选择个人标签");
		imgBack.setVisibility(View.VISIBLE);
		// Tags are requested only for a logged-in user, because the request is keyed by the user's
		// sid.
		if (UserInfoDao.isLogin()) {
			getAllTags();
		} else {
			LoginDialogUtils.showLoginJoinDialog(SelectLabelsActiviy.this, null);
		}
	}

	/**
	 * 根据用户sid获取所有的标签
	 */
	private void getAllTags() {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				// 获取所有的标签
				return ReqUserDao
						.reqUserSettingGetAllTagsNew(UserInfoDao.getUserInfoSid());
			}

			@Override
			public void postExecute(boolean isSuccess, String ret, String json) {
				// Every failure path closes the screen and returns to the previous one: a network
				// error, an unparsable response, a nonzero code, null data or an empty tag list.
				if (isSuccess) {
					RspParamsBean rspUserSettingGetAllTagsNew = RspUserDao
							.rspUserSettingGetAllTagsNew(json);
					if (rspUserSettingGetAllTagsNew != null) {
						int code = rspUserSettingGetAllTagsNew.getCode();
						if (code == 0) {
							RspUserSettingGetAllTagNewBean data = (RspUserSettingGetAllTagNewBean) rspUserSettingGetAllTagsNew
									.getData();
							if (data != null) {
								// Skill tags come first, then genre tags, and grid positions index
								// into this combined order.
								labels.addAll(data.getSkill());
								labels.addAll(data.getGenre());
								if (labels != null && labels.size() != 0) {
									for (UserTag ut : labels) {
										// The name is copied into tagName, which the grid cells
										// display and tagStr collects.
										ut.setTagName(ut.getName());
									}
									// Example: 12 tags give a limit of 5; 3 tags give a limit of
									// 3.
									if(labels.size() >=5){
										countlimit=5;
									}else{
										countlimit=labels.size();
									}
									LabelsAdapter adapter = new LabelsAdapter(
											SelectLabelsActiviy.this, labels);
									gvLabels.setAdapter(adapter);
								} else {
									finishSubActivity(true);
								}
								
							} else {
								finishSubActivity(true);
							}
						} else {
							finishSubActivity(true);
						}
					} else {
						finishSubActivity(true);
					}
				} else {
					finishSubActivity(true);// 网络异常，本界面结束掉，返回上一个界面
				}
			}
		});
	}

	/**
	 * 设置标签
	 */
	private void setTags() {

		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				// sb is filled in processCilck just before setTags is called, so it holds the
				// confirmed ids.
				return ReqUserDao.reqUserSettingSetUserTags(
						UserInfoDao.getUserInfoSid(), sb.toString());
			}

			@Override
			public void postExecute(boolean isSuccess, String ret, String json) {
				if (isSuccess) {
					RspParamsBean setUserTags = RspUserDao
							.rspUserSettingSetUserTags(json);
					if (setUserTags != null) {
						int code = setUserTags.getCode();
						if (code == 0) {
							ToastUtils.showMToast(SelectLabelsActiviy.this,
									"选择标签成功");
							// The local copy of the user's tags is updated only on code 0, with
							// the names in click order.
							UserInfoDao.setUserTags(tagStr.toString());
						} else {
							ToastUtils.showMToast(SelectLabelsActiviy.this,
									"" + setUserTags.getErrmsg());
						}
					}
				} else {
					ToastUtils.showMToast(SelectLabelsActiviy.this, ret);
				}
				// The screen closes after every outcome, including a response that could not be
				// parsed, which shows no toast.
				finishSubActivity(true);
			}
		});
	}

	@Override
	protected void initListener() {
		imgBack.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int id) {
		switch (id) {
		case R.id.img_base_left:
			finishSubActivity(true);
			break;
		case R.id.tv_confirm:
			// Together with countlimit, this check means a save needs between 2 and countlimit
			// selections.
			if (count < 1) {
				ToastUtils.showMToast(this, "请选择标签");
				return;
			}
			if (count == 1) {
				ToastUtils.showMToast(this, "标签最少为2个");
				return;
			}
			// Example: selects [4, 1] gives sb as the id of tag 4, a comma, then the id of tag 1;
			// the last entry gets no trailing comma.
			for (int i = 0; i < selects.size(); i++) {
				if (i != selects.size() - 1) {
					sb.append(labels.get(selects.get(i)).getId());
					sb.append(",");
					tagStr.append(labels.get(selects.get(i)).getTagName());
					tagStr.append(",");
					
				} else {
					sb.append(labels.get(selects.get(i)).getId());
					tagStr.append(labels.get(selects.get(i)).getTagName());
				}

			}
			setTags();
			break;
		}
	}

	// 拦截系统返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the first back key press, so the hardware back key does not leave the screen;
		// the title bar's back image closes it instead. Repeated key events from a held key fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Caches the cell's text view so that recycled cells skip findViewById.
	 */
	class ViewHolder {
		TextView tv;
	}

	class LabelsAdapter extends BaseAdapter {

		private Activity mActivity;
		private List<UserTag> labels;

		/**
		 * Keeps the same list object as the activity, so the isSel flags changed by clicks are
		 * seen by getView.
		 */
		public LabelsAdapter(Activity activity, List<UserTag> labels) {
			this.mActivity = activity;
			this.labels = labels;
		}

		@Override
		public int getCount() {
			if (labels != null && labels.size() != 0) {
				return labels.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// New cells are inflated and tagged with a holder; a recycled cell is disabled first,
			// and the state code below sets it enabled again when it should be.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.activity_select_label_item, null);
				holder.tv = (TextView) convertView
						.findViewById(R.id.tv_select_label_item);
				convertView.setTag(holder);
			} else {
				TextView view = (TextView) convertView
						.findViewById(R.id.tv_select_label_item);
				view.setEnabled(false);
				holder = (ViewHolder) convertView.getTag();
			}
			final UserTag userTag = labels.get(position);
			holder.tv.setText(userTag.getTagName());

			// Below the limit every cell is clickable and coloured by its isSel flag. At the
			// limit, only selected cells stay enabled and unselected ones turn light grey.
			if (count < countlimit) {
				if (!userTag.isSel()) {
					holder.tv.setBackgroundDrawable(SelectLabelsActiviy.this
							.getResources().getDrawable(
									R.drawable.labels_gridview_tv_unselected_bg));
					holder.tv.setTextColor(mActivity.getResources().getColor(
							R.color.dark_gray));
				} else {
					holder.tv.setBackgroundDrawable(SelectLabelsActiviy.this
							.getResources().getDrawable(
									R.drawable.labels_gridview_tv_selected_bg));
					holder.tv.setTextColor(mActivity.getResources().getColor(
							R.color.music_white));
				}
				holder.tv.setEnabled(true);
			} else {
				if (!userTag.isSel()) {
					holder.tv.setEnabled(false);
					Log.d("qq", position + "false");
					holder.tv.setBackgroundDrawable(SelectLabelsActiviy.this
							.getResources().getDrawable(
									R.drawable.labels_gridview_tv_unselected_bg));
					holder.tv.setTextColor(mActivity.getResources().getColor(
							R.color.light_gray));
				} else {
					holder.tv.setEnabled(true);
					Log.d("qq", position + "true");
					holder.tv.setBackgroundDrawable(SelectLabelsActiviy.this
							.getResources().getDrawable(
									R.drawable.labels_gridview_tv_selected_bg));
					holder.tv.setTextColor(mActivity.getResources().getColor(
							R.color.music_white));
				}

			}
			holder.tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getChildAt indexes only the visible cells, so this offset turns a child
					// index into an adapter position that can be compared with selects.
					int firstVisiblePosition = gvLabels
							.getFirstVisiblePosition();
					UserTag userTag = labels.get(position);
					TextView tv = (TextView) v;
					if (userTag.isSel()) {
						userTag.setIsSel(false);
						tv.setBackgroundDrawable(SelectLabelsActiviy.this
								.getResources().getDrawable(
										R.drawable.labels_gridview_tv_unselected_bg));
						tv.setTextColor(mActivity.getResources().getColor(
								R.color.dark_gray));
						count--;
						// Passing an Integer object makes List.remove drop the matching value
						// instead of the element at that index.
						selects.remove(new Integer(position));
					} else {
						userTag.setIsSel(true);
						tv.setBackgroundDrawable(SelectLabelsActiviy.this
								.getResources().getDrawable(
										R.drawable.labels_gridview_tv_selected_bg));
						tv.setTextColor(mActivity.getResources().getColor(
								R.color.music_white));
						count++;
						selects.add(new Integer(position));
					}

					// Still below the limit after the toggle: every visible cell is enabled again
					// and recoloured from selects, which undoes the greying left by an earlier
					// full selection.
					if (count < countlimit) {
						int childCount = gvLabels.getChildCount();
						for (int i = 0; i < childCount; i++) {
							TextView tvItem = (TextView) gvLabels
									.getChildAt(i).findViewById(
											R.id.tv_select_label_item);
							if (selects.contains(i + firstVisiblePosition)) {
								tvItem.setBackgroundDrawable(SelectLabelsActiviy.this
										.getResources()
										.getDrawable(
												R.drawable.labels_gridview_tv_selected_bg));
								tvItem.setTextColor(mActivity.getResources()
										.getColor(R.color.music_white));
							} else {
								tvItem.setBackgroundDrawable(SelectLabelsActiviy.this
										.getResources()
										.getDrawable(
												R.drawable.labels_gridview_tv_unselected_bg));
								tvItem.setTextColor(mActivity.getResources()
										.getColor(R.color.dark_gray));
							}
							tvItem.setEnabled(true);
						}
					} else if (count == countlimit) {
						int childCount = gvLabels.getChildCount();
						for (int i = 0; i < childCount; i++) {
							TextView tvItem = (TextView) gvLabels
									.getChildAt(i).findViewById(
											R.id.tv_select_label_item);
							if (!selects.contains(i + firstVisiblePosition)) {
								tvItem.setEnabled(false);
								tvItem.setBackgroundDrawable(SelectLabelsActiviy.this
										.getResources()
										.getDrawable(
												R.drawable.labels_gridview_tv_unselected_bg));
								tvItem.setTextColor(mActivity.getResources()
										.getColor(R.color.light_gray));
							} else {
								tvItem.setEnabled(true);
								tvItem.setBackgroundDrawable(SelectLabelsActiviy.this
										.getResources()
										.getDrawable(
												R.drawable.labels_gridview_tv_selected_bg));
								tvItem.setTextColor(mActivity.getResources()
										.getColor(R.color.music_white));
							}
						}
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * The base class request hooks return null or do nothing here; tag requests go through
	 * getAllTags and setTags.
	 */
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isSuccess, String ret, String json) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isSuccess, String ret, String json) {

	}

}
