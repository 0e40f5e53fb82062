/*
 * Shows the user's tags as tappable labels in a flow layout, lets the user toggle them with at
 * most five selected, and saves the choice to the server. The Builder takes the tag list from the
 * UserInfoActivity it is given. create() inflates the layout and calls initData(), which adds one
 * label per tag and wires the confirm and cancel buttons. Selection lives in each UserTag's isSel
 * flag, and nowCount holds the number of selected tags; every label listener and the confirm
 * handler read both. On confirm, the ids of the selected tags are joined with commas and sent
 * through LoadingUtils. On response code 0, the tag names are stored through UserInfoDao and the
 * listener gets the whole list.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.UserInfoActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserTag;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.MyOnDismissListener;
import com.mirivex.app.xiaoyang.listener.UserTagsListener;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.FlowLayoutNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog subclass with no behaviour of its own; all setup, views and click handling come from the
 * Builder.
 */
public class UserInfoSelectLabelsDialog extends Dialog{
	public UserInfoSelectLabelsDialog(Context context, int theme) {
		super(context, theme);
	}


	/**
	 * Holds the view references and selection state for one dialog. Each create() builds a new
	 * dialog and new labels around the same tag list the constructor fetched.
	 */
	public static class Builder {
		/**
		 * isSel is flipped on these objects as the user taps, before any confirm, so the flags
		 * already hold the pending selection while the dialog is open.
		 */
		private List<UserTag> allUserTags;   //所有UserTags
		private FlowLayoutNew ngLabels;
		private TextView tvConfirm;
		private TextView tvCancle;
		private UserInfoSelectLabelsDialog dialog;
		private Activity mActivity;
		/**
		 * Number of tags whose isSel is true. initData sets it and each label click keeps it in
		 * step; the five-tag cap and the confirm checks read it.
		 */
		private int nowCount;   //当前已选中的标签个数
		private View layout;
		private MyOnDismissListener myOnDismissListener;
		private UserTagsListener userTagsListener;
		/**
		 * Comma-joined ids of the selected tags, built on confirm and read later by the request's
		 * prepareData. It keeps its old value if nothing is appended.
		 */
		private String tags;   //标签集合,拼接字符串
		private List<Integer> selects = new ArrayList<>();


		public Builder(Activity mActivity, MyOnDismissListener myOnDismissListener,UserTagsListener userTagsListener) {
			allUserTags = new ArrayList();
			this.mActivity = mActivity;
			// The cast requires the activity to be a UserInfoActivity; any other Activity throws
			// ClassCastException here.
			allUserTags = ((UserInfoActivity)mActivity).getAllUserTags();
			this.userTagsListener = userTagsListener;

			this.myOnDismissListener = myOnDismissListener;
		}

		public UserInfoSelectLabelsDialog create() {
			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new UserInfoSelectLabelsDialog(mActivity,R.style.LoginJoinBG);

			// Window attributes are set before the content is added: a custom animation style, an
			// 80% dim behind the dialog, and cancel on an outside touch or on back.
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.windowAnimations= R.style.MyDialogAnimation;
			lp.dimAmount = 0.8f;
			dialog.getWindow().setAttributes(lp);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);


			layout = inflater.inflate(R.layout.dialog_user_select_labels, null);
			ngLabels = (FlowLayoutNew) layout.findViewById(R.id.ng_mywork_label_dialog);
			tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
			tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
			// Must run after the three findViewById calls, because it adds children to ngLabels
			// and click listeners to both buttons.
			initData();
			// The 300 dp width is converted to pixels and rounded half up; with a factor of 1.5
			// this gives (int) 450.5 = 450. The height of -1 is MATCH_PARENT.
			int width = (int) (300 * ScreenUtils.getDPI(mActivity) + 0.5); // 对话框宽度（像素）
			dialog.addContentView(layout, new ViewGroup.LayoutParams(width, -1));
			return dialog;
		}

		/**
		 * One view per tag, sized by name length: 54, 67 and 80 dp wide for names of up to 2, 3
		 * and 4 or more characters, so child i of the labels stays paired with tag i.
		 */
		private void initData() {
			// Each dp size becomes pixels with the same rounding; with a factor of 3, 54 * 3 + 0.5
			// = 162.5 truncates to 162.
			int widthTwo = (int) (54 * ScreenUtils.getDPI(mActivity) + 0.5);
			int widthThree = (int) (67 * ScreenUtils.getDPI(mActivity) + 0.5);
			int widthFour = (int) (80 * ScreenUtils.getDPI(mActivity) + 0.5);
			int heightCommon = (int) (32 * ScreenUtils.getDPI(mActivity) + 0.5);
			int padding_4 = (int) (4 * ScreenUtils.getDPI(mActivity) + 0.5);
			int padding_6 = (int) (6 * ScreenUtils.getDPI(mActivity) + 0.5);
			MarginLayoutParams marginLayoutParams = null;
			// Recounted from the isSel flags while the labels are built, so a second create()
			// starts from the current flags.
			nowCount = 0;
			for (int i = 0; i < allUserTags.size(); i++) {
				final TextView textView = new TextView(mActivity);
				textView.setText(allUserTags.get(i).getTagName());
				if(allUserTags.get(i).isSel()){
					nowCount++;
				}
				if(allUserTags.get(i).getTagName().length() <= 2){
					marginLayoutParams = new MarginLayoutParams(widthTwo,heightCommon);
					textView.setPadding(padding_6,padding_4,padding_6,padding_4);
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(13);
					textView.setTextColor(mActivity.getResources().getColor(R.color.music_white));
					final int position =i;
					// Flips the tag's flag and nowCount, then restyles every label. At five or
					// more selected, unselected labels are disabled and greyed; below five, all
					// labels are enabled again. With four selected, tapping a fifth makes nowCount
					// 5 and locks the rest; tapping one of the five drops it to 4 and frees them.
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(allUserTags.get(position).isSel()){
								allUserTags.get(position).setIsSel(false);
								nowCount--;
								v.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
							}else{
								allUserTags.get(position).setIsSel(true);
								nowCount++;
								v.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
							}
							if(nowCount>=5){
								for(int i = 0;i<allUserTags.size();i++){
									// Uses child index i as tag index i; the null check skips
									// positions that have no child.
									TextView childAt = (TextView)ngLabels.getChildAt(i);
									UserTag userTag = allUserTags.get(i);
									if(childAt != null && userTag != null){
										if(allUserTags.get(i).isSel()){   //选中不能设置为不可点击
											childAt.setEnabled(true);
										}else{
											childAt.setEnabled(false);
											childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
										}
									}
								}
							}else{
								for(int i = 0;i<allUserTags.size();i++){
									TextView childAt = (TextView)ngLabels.getChildAt(i);
									UserTag userTag = allUserTags.get(i);
									if(childAt != null && userTag != null){
										if(allUserTags.get(i).isSel()){
											childAt.setEnabled(true);
										}else{
											// The unselected background is restored here, which
											// clears the greyed look set while the cap was
											// reached.
											childAt.setEnabled(true);
											childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
										}
									}
								}
							}
						}
					});
					if(allUserTags.get(i).isSel()){
						textView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
					}else{
						textView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
					}

					ngLabels.addView(textView,marginLayoutParams);
				}else if(allUserTags.get(i).getTagName().length() == 3){
					marginLayoutParams = new MarginLayoutParams(widthThree,heightCommon);
					textView.setPadding(padding_6,padding_4,padding_6,padding_4);
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(13);
					textView.setTextColor(mActivity.getResources().getColor(R.color.music_white));
					final int position =i;
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(allUserTags.get(position).isSel()){
								allUserTags.get(position).setIsSel(false);
								nowCount--;
								v.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
							}else{
								allUserTags.get(position).setIsSel(true);
								nowCount++;
								v.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
							}
							if(nowCount>=5){
								for(int i = 0;i<allUserTags.size();i++){
									TextView childAt = (TextView)ngLabels.getChildAt(i);
									UserTag userTag = allUserTags.get(i);
									if(childAt != null && userTag != null){
										if(allUserTags.get(i).isSel()){   //选中不能设置为不可点击
											childAt.setEnabled(true);
										}else{
											childAt.setEnabled(false);
											childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
										}
									}
								}
							}else{
								for(int i = 0;i<allUserTags.size();i++){
									TextView childAt = (TextView)ngLabels.getChildAt(i);
									UserTag userTag = allUserTags.get(i);
									if(childAt != null && userTag != null){
										if(allUserTags.get(i).isSel()){
											childAt.setEnabled(true);
										}else{
											childAt.setEnabled(true);
											childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
										}
									}
								}
							}
						}
					});
					if(allUserTags.get(i).isSel()){
						textView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
					}else{
						textView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
					}

					ngLabels.addView(textView,marginLayoutParams);
				}else if(allUserTags.get(i).getTagName().length() >= 4){
					marginLayoutParams = new MarginLayoutParams(widthFour,heightCommon);
					textView.setPadding(padding_6,padding_4,padding_6,padding_4);
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(13);
					textView.setTextColor(mActivity.getResources().getColor(R.color.music_white));
					final int position = i;
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(allUserTags.get(position).isSel()){
								allUserTags.get(position).setIsSel(false);
								nowCount--;
								v.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
							}else{
								allUserTags.get(position).setIsSel(true);
								nowCount++;
								v.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
							}
							if(nowCount>=5){
								for(int i = 0;i<allUserTags.size();i++){
									TextView childAt = (TextView)ngLabels.getChildAt(i);
									UserTag userTag = allUserTags.get(i);
									if(childAt != null && userTag != null){
										if(allUserTags.get(i).isSel()){   //选中不能设置为不可点击
											childAt.setEnabled(true);
										}else{
											childAt.setEnabled(false);
											childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
										}
									}
								}
							}else{
								for(int i = 0;i<allUserTags.size();i++){
									TextView childAt = (TextView)ngLabels.getChildAt(i);
									UserTag userTag = allUserTags.get(i);
									if(childAt != null && userTag != null){
										if(allUserTags.get(i).isSel()){
											childAt.setEnabled(true);
										}else{
											childAt.setEnabled(true);
											childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
										}
									}
								}
							}
						}
					});
					if(allUserTags.get(i).isSel()){
						textView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_selected_bg));
					}else{
						textView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_unselected_bg));
					}

					ngLabels.addView(textView,marginLayoutParams);
				}
			}
			// Applies the cap once on open, so a list that arrives with five or more selected
			// starts with the other labels disabled. Below five nothing changes, because new
			// labels start enabled.
			if(nowCount>=5){
				for(int i = 0;i<allUserTags.size();i++){
					TextView childAt = (TextView)ngLabels.getChildAt(i);
					UserTag userTag = allUserTags.get(i);
					if(childAt != null && userTag != null){
						if(allUserTags.get(i).isSel()){   //选中不能设置为不可点击
							childAt.setEnabled(true);
						}else{
							childAt.setEnabled(false);
							childAt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.tags_gridview_tv_noselected_bg));
						}
					}
				}
			}
			// One listener serves both buttons and dispatches by view id.
			UserTagListener userTagListener = new UserTagListener();
			tvConfirm.setOnClickListener(userTagListener);
			tvCancle.setOnClickListener(userTagListener);
		}

		public void setMyOnDismissListener(final MyOnDismissListener myOnDismissListener){
			this.myOnDismissListener = myOnDismissListener;
		}



		class UserTagListener implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				switch (v.getId()){
					case R.id.tv_confirm:
						// Confirm needs at least two tags; zero or one shows a toast and stops.
						// The upper limit of five is enforced only by disabling labels.
						if(nowCount == 0){
							ToastUtils.showMToast(mActivity,"请选择标签");
							return;
						}
						if(nowCount == 1){
							ToastUtils.showMToast(mActivity,"请选择2-5个标签");
							return;
						}
						// Appends each selected id followed by a comma, then drops the last
						// character. Ids 3 and 7 give "3,7".
						StringBuffer sb = new StringBuffer();
						for(int i = 0;i<allUserTags.size();i++){
							if(allUserTags.get(i) == null){
								continue;
							}
							if(allUserTags.get(i).isSel()){
								sb.append(allUserTags.get(i).getId()+ ",");

							}
						}
						if(!TextUtils.isEmpty(sb.toString())){
							tags = sb.toString().substring(0,sb.toString().length()-1);
						}
						// prepareData builds the request from the session id and tags; postExecute
						// receives the outcome, and the JSON is parsed only when result is true.
						LoadingUtils.loading(new OnLoading() {
							@Override
							public ReqParamsBean prepareData() {
								return ReqUserDao.reqUserSettingSetUserTags(UserInfoDao.getUserInfoSid(), tags);
							}

							@Override
							public void postExecute(boolean result, String msg,String JsonString) {
								if(result){
									RspParamsBean rspBean = RspUserDao.rspUserSettingSetUserTags(JsonString);
									// Only code 0 counts as success. Any other code, or a failed
									// result, produces no toast and leaves the dialog as it is.
									if(rspBean != null && rspBean.getCode() == 0){
										ToastUtils.showMToast(mActivity,"设置标签成功");
										StringBuffer sb = new StringBuffer();
										for(int i = 0;i<allUserTags.size();i++){
											UserTag userTag = allUserTags.get(i);
											if(userTag == null){
												continue;
											}
											if(userTag.isSel()){
												sb.append(userTag.getTagName()+ ",");

											}
										}

										// Tag names are joined the same way as the ids, giving an
										// empty string when none are selected, and stored through
										// UserInfoDao.
										String usertags = "";
										if(!TextUtils.isEmpty(sb.toString())){
											usertags = sb.toString().substring(0,sb.toString().length()-1);
										}
										UserInfoDao.setUserTags(usertags);
										// Passes the full list, selected and unselected, so the
										// receiver reads isSel to find the choice.
										userTagsListener.onUserTagsConfirm(allUserTags);
									}
								}
							}
						});
						break;
					case R.id.tv_cancle:
						// Cancel only notifies the dismiss listener; isSel flags toggled in this
						// dialog are not reset here.
						myOnDismissListener.onDismiss();
						break;
					default:
						break;
				}
			}
		}

		/**
		 * The listener is read when the request succeeds, so replacing it after create() still
		 * takes effect.
		 */
		public void setMyOnConfirmListener(UserTagsListener userTagsListener){
			this.userTagsListener = userTagsListener;
		}


	}


}
