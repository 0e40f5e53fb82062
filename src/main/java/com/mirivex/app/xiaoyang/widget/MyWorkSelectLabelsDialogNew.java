/*
 * Builds a dialog that shows each work tag as a sized TextView inside a FlowLayoutNew and lets the
 * user select at most three. The constructor takes the tag list from either WorkDataActivity or
 * WorkDataUpdateActivity, depending on type. create() sets up the window, inflates the shared
 * layout and calls initDataNew to add one view per tag. Selection is kept in each WorkTagBean's
 * isSel flag, with nowCount tracking how many are set, and every toggle re-enables or greys out
 * the other tags. Confirm hands the whole tag list to workTagsListener and closes the dialog,
 * while cancel only calls the dismiss listener.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.WorkDataActivity;
import com.mirivex.app.xiaoyang.activity.WorkDataUpdateActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorkTagBean;
import com.mirivex.app.xiaoyang.listener.MyOnConfirmListener;
import com.mirivex.app.xiaoyang.listener.MyOnDismissListener;
import com.mirivex.app.xiaoyang.listener.WorkTagsListener;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.FlowLayoutNew;

import java.util.List;

public class MyWorkSelectLabelsDialogNew extends Dialog {
	public MyWorkSelectLabelsDialogNew(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private View layout;
		private Activity mActivity;
		private List<WorkTagBean> allWorkTags;
		private MyOnConfirmListener myOnConfirmListener;
		private MyWorkSelectLabelsDialogNew dialog;
		private MyOnDismissListener myOnDismissListener;
		private WorkTagsListener workTagsListener;
		private TextView tvConfirm;
		private TextView tvCancle;
		private FlowLayoutNew ngLabels;
		/**
		 * Number of tags whose isSel flag is set. It is seeded from the list in initDataNew and
		 * kept in step by each click.
		 */
		private int nowCount = 0;

		public Builder(Activity mActivity,
				MyOnDismissListener myOnDismissListener,
				MyOnConfirmListener myOnConfirmListener, int type,
				WorkTagsListener workTagsListener) {
			this.mActivity = mActivity;
			// type 1 and type 2 choose which activity the context is cast to; any other value
			// leaves allWorkTags null.
			if (type == 1) {
				WorkDataActivity activity = (WorkDataActivity) mActivity;
				allWorkTags = activity.getAllWorkTags();
			} else if (type == 2) {
				WorkDataUpdateActivity activity = (WorkDataUpdateActivity) mActivity;
				allWorkTags = activity.getAllWorkTags();
			}
			this.myOnConfirmListener = myOnConfirmListener;
			this.myOnDismissListener = myOnDismissListener;
			this.workTagsListener = workTagsListener;
		}

		public MyWorkSelectLabelsDialogNew create() {
			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new MyWorkSelectLabelsDialogNew(mActivity,
					R.style.LoginJoinBG);
			WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
			wl.windowAnimations = R.style.MyDialogAnimation;
			wl.dimAmount = 0.8f;
			dialog.getWindow().setAttributes(wl);
			dialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			layout = inflater.inflate(R.layout.dialog_my_work_select_labels,
					null);
			ngLabels = (FlowLayoutNew) layout
					.findViewById(R.id.ng_mywork_label_dialog);
			tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
			tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
			// initDataNew adds children to ngLabels and listeners to both buttons, so it runs only
			// after those views are found.
			initDataNew();
			dialog.addContentView(layout, new ViewGroup.LayoutParams((int) (0.5 + 300
					* ScreenUtils.getDPI(mActivity)),
					ViewGroup.LayoutParams.MATCH_PARENT));
			return dialog;
		}

		@SuppressWarnings("deprecation")
		private void initDataNew() {
			TextView childView = null;
			// Tag widths grow by 13 units per character, starting from 54 at two characters, and
			// each is rounded to whole pixels; a five-character name gets 54 + 3×13 = 93.
			int width2 = (int) (0.5 + 54 * ScreenUtils.getDPI(mActivity));
			int width3 = (int) (0.5 + 67 * ScreenUtils.getDPI(mActivity));
			int width4 = (int) (0.5 + 80 * ScreenUtils.getDPI(mActivity));
			int width5 = (int) (0.5 + 93 * ScreenUtils.getDPI(mActivity));
			int width6 = (int) (0.5 + 106 * ScreenUtils.getDPI(mActivity));
			int width7 = (int) (0.5 + 119 * ScreenUtils.getDPI(mActivity));
			int width8 = (int) (0.5 + 132 * ScreenUtils.getDPI(mActivity));
			int width9 = (int) (0.5 + 145 * ScreenUtils.getDPI(mActivity));
			int width10 = (int) (0.5 + 158 * ScreenUtils.getDPI(mActivity));
			int height = (int) (0.5 + 32 * ScreenUtils.getDPI(mActivity));
			int topBottom = (int) (0.5 + 4 * ScreenUtils.getDPI(mActivity));
			int rightLeft = (int) (0.5 + 6 * ScreenUtils.getDPI(mActivity));
			ViewGroup.MarginLayoutParams lp = null;
			for (int i = 0; i < allWorkTags.size(); i++) {
				childView = new TextView(mActivity);
				childView.setText(allWorkTags.get(i).getName());
				if(allWorkTags.get(i).isSel()){
					nowCount++;
				}
				// A name longer than 10 characters gets the same width as a 10-character name.
				if (allWorkTags.get(i).getName().length() <= 2) {
					lp = new ViewGroup.MarginLayoutParams(width2, height);
				} else if (allWorkTags.get(i).getName().length() == 3) {
					lp = new ViewGroup.MarginLayoutParams(width3, height);
				} 
				if (allWorkTags.get(i).getName().length() == 4) {
					lp = new ViewGroup.MarginLayoutParams(width4, height);
				}
				if (allWorkTags.get(i).getName().length() == 5) {
					lp = new ViewGroup.MarginLayoutParams(width5, height);
				}
				if (allWorkTags.get(i).getName().length() == 6) {
					lp = new ViewGroup.MarginLayoutParams(width6, height);
				}
				if (allWorkTags.get(i).getName().length() == 7) {
					lp = new ViewGroup.MarginLayoutParams(width7, height);
				}
				if (allWorkTags.get(i).getName().length() == 8) {
					lp = new ViewGroup.MarginLayoutParams(width8, height);
				}
				if (allWorkTags.get(i).getName().length() == 9) {
					lp = new ViewGroup.MarginLayoutParams(width9, height);
				}
				if (allWorkTags.get(i).getName().length() >= 10) {
					lp = new ViewGroup.MarginLayoutParams(width10, height);
				}
				
				
				childView.setPadding(rightLeft, topBottom, rightLeft, topBottom);
				childView.setGravity(Gravity.CENTER);
				childView.setTextSize(13);
				childView.setTextColor(mActivity.getResources().getColor(R.color.music_white));
				// Final copy of i for the click listener, which reads allWorkTags by this index.
				final int position = i;
				childView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(allWorkTags.get(position).isSel()){
							allWorkTags.get(position).setIsSel(false);
							nowCount--;
							v.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
						}else{
							allWorkTags.get(position).setIsSel(true);
							nowCount++;
							v.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
						}
						// The cap is a fixed 3, not limited by the list size. Once three or more
						// tags are selected, every unselected tag is disabled and given the
						// no-select background, so the remaining tags stop taking clicks after the
						// third pick.
						if(nowCount>=3){
							for (int i = 0; i < allWorkTags.size(); i++) {
								// Children are added in list order, one per tag, so child i shows
								// allWorkTags.get(i); a null child or bean is skipped.
								TextView childAt = (TextView) ngLabels.getChildAt(i);
								WorkTagBean workTagBean = allWorkTags.get(i);
								if(childAt == null || workTagBean==null){
									continue;
								}
								if(allWorkTags.get(i).isSel()){
									childAt.setEnabled(true);
								}else{
									childAt.setEnabled(false);
									childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
								}
							}
						}else {
							// Below the cap, all tags are enabled again and unselected ones return
							// to the normal background; selected tags keep the background set by
							// their click.
							for (int i = 0; i < allWorkTags.size(); i++) {
								TextView childAt = (TextView) ngLabels.getChildAt(i);
								WorkTagBean workTagBean = allWorkTags.get(i);
								if(childAt == null || workTagBean==null){
									continue;
								}
								if(allWorkTags.get(i).isSel()){
									childAt.setEnabled(true);
								}else{
									childAt.setEnabled(true);
									childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
								}
							}
						}
					}
				});
				// The starting background follows the bean's isSel flag, so tags that arrive
				// preselected are shown as chosen.
				if (allWorkTags.get(i).isSel()) {
					childView.setBackgroundDrawable(mActivity.getResources()
							.getDrawable(R.drawable.tags_gridview_tv_selected_bg));
				} else {
					childView.setBackgroundDrawable(mActivity.getResources()
							.getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
				}
				ngLabels.addView(childView, lp);
			}
			// Applies the same lock once after all views exist, so a list that already has three
			// or more selected tags opens with the rest disabled.
			if(nowCount>=3){
				for (int i = 0; i < allWorkTags.size(); i++) {
					TextView childAt = (TextView) ngLabels.getChildAt(i);
					WorkTagBean workTagBean = allWorkTags.get(i);
					if(childAt == null || workTagBean==null){
						continue;
					}
					if(allWorkTags.get(i).isSel()){
						childAt.setEnabled(true);
					}else{
						childAt.setEnabled(false);
						childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
					}
				}
			}
			WorkTagSet workTagSet = new WorkTagSet();
			tvConfirm.setOnClickListener(workTagSet);
			tvCancle.setOnClickListener(workTagSet);
		}

		public void setMyOnDismissListener(
				MyOnDismissListener myOnDismissListener) {
			this.myOnDismissListener = myOnDismissListener;
		}

		public void setMyOnConfirmListener(
				MyOnConfirmListener myOnConfirmListener) {
			this.myOnConfirmListener = myOnConfirmListener;
		}
		
		class WorkTagSet implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.tv_confirm:
					// Confirm needs at least one selected tag; otherwise a toast is shown and the
					// dialog stays open.
					if(nowCount==0){
						ToastUtils.showMToast(mActivity, "请选择标签");
						return;
					}
					// Passes the full list, selected and unselected tags alike, so the receiver
					// reads isSel to find the choice.
					workTagsListener.onWorksTagsConfirm(allWorkTags);
					dialog.dismiss();
					break;
				case R.id.tv_cancle:
					// Cancel does not reset isSel flags changed by clicks, and no code here
					// restores them.
					myOnDismissListener.onDismiss();
					break;
				default:
					break;
				}
			}
		}
	}
}
