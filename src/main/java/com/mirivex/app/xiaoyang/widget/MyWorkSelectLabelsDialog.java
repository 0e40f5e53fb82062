/*
 * Builds a dialog that shows the work tags held by a WorkDataActivity in a grid and lets the user
 * pick up to three of them. The Builder reads the tag list from the activity in its constructor.
 * create() then builds the window, inflates the layout and wires the grid adapter and the two
 * buttons. The adapter and the button listener share the Builder's selects list of chosen
 * positions. The adapter fills that list as tags are shown and toggled, and the confirm handler
 * reads it to build its ids, names and tags. Cancel only forwards to the dismiss listener.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.WorkDataActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorkTagBean;
import com.mirivex.app.xiaoyang.listener.MyOnConfirmListener;
import com.mirivex.app.xiaoyang.listener.MyOnDismissListener;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class MyWorkSelectLabelsDialog extends Dialog {
	public MyWorkSelectLabelsDialog(Context context) {
		super(context);
	}

	public MyWorkSelectLabelsDialog(Context context, int theme) {
		super(context, theme);
	}

	public MyWorkSelectLabelsDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void mDismiss() {
		this.dismiss();
	}

	/**
	 * Holds the tag source, the callbacks and the view references found in create(). Each call to
	 * create() makes a new dialog and replaces those references, but selects is kept, so positions
	 * chosen in an earlier dialog are still in it.
	 */
	public static class Builder {
		private View layout;
		private WorkDataActivity mActivity;
		private List<WorkTagBean> allWorkTags;
		private MyOnConfirmListener myOnConfirmListener;
		private MyWorkSelectLabelsDialog dialog;
		private MyOnDismissListener myOnDismissListener;
		private TextView tvConfirm;
		private TextView tvCancle;
		private NoScrollGridView ngLabels;
		/**
		 * Adapter positions of the chosen tags, in the order they were added. They are stored as
		 * Integer objects so that contains and remove(Object) compare by value.
		 */
		private List<Integer> selects = new ArrayList<>();

		public Builder(WorkDataActivity mActivity,
				MyOnDismissListener myOnDismissListener,
				MyOnConfirmListener myOnConfirmListener) {
			this.mActivity = mActivity;
			// The list is read once here. The adapter and the confirm handler both index into this
			// same list object, and clicks set isSel on its beans.
			this.allWorkTags = mActivity.getAllWorkTags();
			this.myOnConfirmListener = myOnConfirmListener;
			this.myOnDismissListener = myOnDismissListener;
		}

		public MyWorkSelectLabelsDialog create() {
			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new MyWorkSelectLabelsDialog(mActivity,
					R.style.LoginJoinBG);
			// The window attributes are set before any content is added: a custom animation style
			// and a 0.8 dim amount, with FLAG_DIM_BEHIND added so the dim takes effect.
			WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
			wl.windowAnimations = R.style.MyDialogAnimation;
			wl.dimAmount = 0.8f;
			dialog.getWindow().setAttributes(wl);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// The back key and a tap outside both close the dialog, and neither path calls
			// myOnDismissListener from this code.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			layout = inflater.inflate(
					R.layout.dialog_my_work_select_labels, null);
			ngLabels = (NoScrollGridView) layout
					.findViewById(R.id.ng_mywork_label_dialog);
			tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
			tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
			// initData needs ngLabels and both buttons, so it can only run after the findViewById
			// calls above.
			initData();
			// Converts 300 units to pixels by multiplying by the factor from ScreenUtils.getDPI
			// and adding 0.5 before truncating, so the result rounds to the nearest pixel; with a
			// factor of 3.0 the width is 900.
			dialog.addContentView(layout, new ViewGroup.LayoutParams((int) (0.5 + 300
					* ScreenUtils.getDPI(mActivity)), ViewGroup.LayoutParams.MATCH_PARENT));
			return dialog;
		}

		private void initData() {
			ngLabels.setAdapter(new WorkTagAdapter(mActivity, allWorkTags));
			WorkTagListener workTagListener = new WorkTagListener();
			tvConfirm.setOnClickListener(workTagListener);
			tvCancle.setOnClickListener(workTagListener);
		}

		public void setMyOnDismissListener(
				MyOnDismissListener myOnDismissListener) {
			this.myOnDismissListener = myOnDismissListener;
		}

		public void setMyOnConfirmListener(
				MyOnConfirmListener myOnConfirmListener) {
			this.myOnConfirmListener = myOnConfirmListener;
		}

		class WorkTagAdapter extends BaseAdapter {
			private List<WorkTagBean> allWorkTags;
			private Activity mActivity;
			private int count;// 记录被选中的数量
			private int countlimit;// 选择数量的最大值

			public WorkTagAdapter(Activity mActivity,
					List<WorkTagBean> allWorkTags) {
				this.mActivity = mActivity;
				this.allWorkTags = allWorkTags;
				// The cap is the smaller of 3 and the list size: 5 tags give a cap of 3, and 2
				// tags give a cap of 2.
				if (allWorkTags.size() >= 3) {
					countlimit = 3;
				} else {
					countlimit = allWorkTags.size();
				}
			}

			@Override
			public int getCount() {
				return allWorkTags == null || allWorkTags.size() == 0 ? 0
						: allWorkTags.size();
			}

			@Override
			public Object getItem(int position) {
				// getItem and getItemId carry no data; click handling reads allWorkTags by
				// position directly.
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				// A new item view is inflated on every call and convertView is not used, so the
				// listener set below always belongs to this position.
				RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
						.from(mActivity).inflate(
								R.layout.activity_work_tags_item, null);
				final TextView textView = (TextView) relativeLayout
						.findViewById(R.id.tv_select_label_item);
				textView.setText(allWorkTags.get(position).getName());
				final WorkTagBean workTagBean = allWorkTags.get(position);
				if (workTagBean.isSel()) {
					workTagBean.setIsSel(true);
					textView.setBackgroundDrawable(mActivity.getResources()
							.getDrawable(
									R.drawable.labels_gridview_tv_selected_bg));
					textView.setTextColor(mActivity.getResources().getColor(
							R.color.music_white));
					// A preselected tag is counted the first time its position is rendered. The
					// contains check stops later getView calls for the same position from counting
					// it twice, so count stays equal to selects.size().
					if (!selects.contains(position)) {
						count++;
						selects.add(new Integer(position));
					}
				} else {
					workTagBean.setIsSel(false);
					textView.setBackgroundDrawable(mActivity.getResources()
							.getDrawable(
									R.drawable.labels_gridview_tv_unselected_bg));
					textView.setTextColor(mActivity.getResources().getColor(
							R.color.dark_gray));
				}
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles the bean's isSel flag, its colours, count and selects together,
						// so the four stay in step.
						WorkTagBean workTagBean = allWorkTags.get(position);
						TextView tv = (TextView) v;
						if (workTagBean.isSel()) {
							count--;
							workTagBean.setIsSel(false);
							tv.setBackgroundDrawable(mActivity.getResources()
									.getDrawable(
											R.drawable.labels_gridview_tv_unselected_bg));
							tv.setTextColor(mActivity.getResources().getColor(
									R.color.dark_gray));
							// Wrapping the position in an Integer makes this call remove by value;
							// remove(int) would instead drop whatever entry sits at that index.
							selects.remove(new Integer(position));
						} else {
							count++;
							workTagBean.setIsSel(true);
							tv.setBackgroundDrawable(mActivity.getResources()
									.getDrawable(
											R.drawable.labels_gridview_tv_selected_bg));
							tv.setTextColor(mActivity.getResources().getColor(
									R.color.music_white));							
							selects.add(new Integer(position));
						}
						if (count < countlimit) {// 未达到上限时，所有标签都可点击
							// Child index i is used as the adapter position when checking selects,
							// so each visible item is recoloured from the shared list.
							int childCount = ngLabels.getChildCount();
							for (int i = 0; i < childCount; i++) {
								TextView tmpTv = (TextView) ngLabels.getChildAt(i)
										.findViewById(R.id.tv_select_label_item);
								if (selects.contains(i)) {
									tmpTv.setBackgroundDrawable(mActivity
											.getResources()
											.getDrawable(
													R.drawable.labels_gridview_tv_selected_bg));
									tmpTv.setTextColor(mActivity
											.getResources().getColor(
													R.color.music_white));
								} else {
									tmpTv.setBackgroundDrawable(mActivity
											.getResources()
											.getDrawable(
													R.drawable.labels_gridview_tv_unselected_bg));
									tmpTv.setTextColor(mActivity
											.getResources().getColor(
													R.color.dark_gray));
								}
								tmpTv.setClickable(true);
							}
						} else if (count == countlimit) {
							int childCount = ngLabels.getChildCount();
							for (int i = 0; i < childCount; i++) {
								TextView tmpTv = (TextView) ngLabels.getChildAt(i)
										.findViewById(R.id.tv_select_label_item);
								if (!selects.contains(i)) {
									tmpTv.setClickable(false);
									tmpTv.setBackgroundDrawable(mActivity
											.getResources()
											.getDrawable(
													R.drawable.labels_gridview_tv_unselected_bg));
									tmpTv.setTextColor(mActivity
											.getResources().getColor(
													R.color.light_gray));
								} else {
									tmpTv.setClickable(true);
									tmpTv.setBackgroundDrawable(mActivity
											.getResources()
											.getDrawable(
													R.drawable.labels_gridview_tv_selected_bg));
									tmpTv.setTextColor(mActivity
											.getResources().getColor(
													R.color.music_white));
								}
							}
						}
					}
				});
		
				return relativeLayout;
			}
		}

		class WorkTagListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.tv_confirm:
					List<String> names = new ArrayList<>();
					List<WorkTagBean> tags = new ArrayList<>();
					List<Integer> ids = new ArrayList<>();
					// ids are collected without duplicates through the contains check, while the
					// loop below adds a tag and a name for every entry of selects, in selection
					// order.
					for (int i = 0; i < selects.size(); i++) {
						WorkTagBean workTagBean = allWorkTags.get(selects.get(i));
						if (!ids.contains(workTagBean.getId())) {
							ids.add(workTagBean.getId());
						}
					}
					for (int i = 0; i < selects.size(); i++) {
						Integer integer = selects.get(i);
						// Every selected grid position is used as an index into allWorkTags.
						tags.add(allWorkTags.get(integer));
						names.add(allWorkTags.get(integer).getName());
					}
					// This handler does not dismiss the dialog after calling onConfirm.
					myOnConfirmListener.onConfirm(ids, names, tags);
					break;
				case R.id.tv_cancle:
					myOnDismissListener.onDismiss();
					break;
				default:
					break;
				}
			}
		}
	}
}
