/*
 * Builds one clickable label view per entry of a fixed name array inside a flow layout, keeping a
 * parallel list of UserTag beans and a list of selected indexes as the shared selection state.
 * initData creates the beans, calls initChildViews to add the views, then replays a click for each
 * passed-in selected tag, so preselection goes through the same listener as a touch. Each click
 * flips the bean, adjusts the running count and index list, then repaints every child: below five
 * selections all are clickable, and at exactly five the unselected ones are disabled and shown
 * black. finish hands the index list back as the activity result.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserTag;
import com.mirivex.app.xiaoyang.view.FlowLayoutNew;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lets the user pick at most five labels from a fixed list; the labels passed in under "lables"
 * start picked. On finish it returns the picked indexes under the "lables" key.
 */
public class UserInfoLabelActivity extends BaseActivity {

	private FlowLayoutNew mFlowLayout;
	private TextView tvLable;
	private ImageView imgBack;
	/**
	 * Number of currently selected labels; the click listener keeps it equal to
	 * selectedLabelIds.size().
	 */
	private int count;
	private ArrayList<UserTag> userTags;
	/**
	 * A label's position in this array is its id everywhere: the view's tag, the index into beans,
	 * the child index in the flow layout and the value kept in selectedLabelIds.
	 */
	private String[] allLabels = { "流行", "摇滚", "爵士", "民谣", "电子", "说唱", "民族",
			"歌手", "作曲", "编曲", "作词", "录音", "吉他", "管弦", "键盘", "配乐", "配音", "后期",
			"主持", "制作人", "DJ" };
	/**
	 * One bean per allLabels entry, in the same order; its isSel flag is what the click listener
	 * reads to decide select or deselect.
	 */
	private ArrayList<UserTag> beans = new ArrayList<UserTag>();
	/**
	 * Holds boxed Integers, so remove(index) in the listener removes the matching value rather
	 * than the element at that position.
	 */
	private ArrayList<Integer> selectedLabelIds = new ArrayList<Integer>();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_info_label);
		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		imgBack = (ImageView) findViewById(R.id.img_base_left);
	}

	@Override
	protected void initData() {
		setBaseActivityTitleText("选择标签");
		imgBack.setVisibility(View.VISIBLE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userTags = (ArrayList<UserTag>) extras.getSerializable("lables");
		}
		for (int i = 0; i < allLabels.length; i++) {
			UserTag bean = new UserTag();
			bean.setIsSel(false);
			bean.setTagName(allLabels[i]);
			beans.add(bean);
		}
		// Must run after beans is filled and before the loop below, because that loop clicks
		// children by index.
		initChildViews();
		// 传入的已选标签（isSel）显示为选中，并留在返回结果里；与点选一样最多五个
		if (userTags != null) {
			for (UserTag userTag : userTags) {
				// A passed-in name that is not in allLabels gives -1 and is skipped by the check
				// below.
				int index = Arrays.asList(allLabels).indexOf(userTag.getTagName());
				// Checking the bean's flag skips duplicate names in the incoming list, since a
				// second click would deselect; count < 5 stops the replay once five are picked.
				if (userTag.isSel() && index >= 0 && !beans.get(index).isSel() && count < 5) {
					mFlowLayout.getChildAt(index).performClick();
				}
			}
		}
	}

	@Override
	protected void initListener() {
		setBaseActivityBottomVisible(true);
		imgBack.setOnClickListener(this);
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean result, String respcd,
			String paramString) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean result, String respcd,
			String paramString) {

	}

	@Override
	protected void processCilck(int id) {
		switch (id) {
		case R.id.img_base_activity_bottom_back:// 返回按钮
			finishSubActivity(true);
			break;
		case R.id.img_base_left:// 返回按钮
			finishSubActivity(true);
			break;
		}
	}

	private void initChildViews() {
		mFlowLayout = (FlowLayoutNew) findViewById(R.id.fl_user_info_labels);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are raw pixel values, not density-scaled.
		params.leftMargin = 15;
		params.rightMargin = 15;
		params.topMargin = 15;
		params.bottomMargin = 15;
		for (int i = 0; i < allLabels.length; i++) {
			tvLable = new TextView(this);
			tvLable.setText(allLabels[i]);
			tvLable.setTag(Integer.valueOf(i));
			tvLable.setTextColor(Color.WHITE);
			tvLable.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.flowlayout_item_bg));
			tvLable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer index = (Integer) v.getTag();
					UserTag tagBean = beans.get(index);
					View child = v;
					boolean isCurLableSel = tagBean.isSel();
					if (isCurLableSel) {// 已选择
						tagBean.setIsSel(false);
						child.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.flowlayout_item_bg));
						count -= 1;
						// Removes by value: deselecting label 3 removes the Integer 3 wherever it
						// sits in the list.
						selectedLabelIds.remove(index);
					} else {
						tagBean.setIsSel(true);
						child.setBackgroundColor(Color.parseColor("#FF00FF"));
						count += 1;
						selectedLabelIds.add(index);
					}
					// Repainting and re-enabling every child here is what makes views disabled at
					// five clickable again after one is deselected.
					if (count < 5) {
						int childCount = mFlowLayout.getChildCount();
						for (int i = 0; i < childCount; i++) {
							View view = mFlowLayout.getChildAt(i);
							if (selectedLabelIds.contains(i)) {
								view.setBackgroundColor(Color
										.parseColor("#FF00FF"));
							} else {
								view.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.flowlayout_item_bg));
							}
							view.setClickable(true);
						}
					} else if (count == 5) {
						int childCount = mFlowLayout.getChildCount();
						for (int i = 0; i < childCount; i++) {
							View view = mFlowLayout.getChildAt(i);
							if (!selectedLabelIds.contains(i)) {
								view.setClickable(false);
								view.setBackgroundColor(Color
										.parseColor("#000000"));
							} else {
								view.setClickable(true);
								view.setBackgroundColor(Color
										.parseColor("#FF00FF"));
							}
						}
					}
				}
			});
			mFlowLayout.addView(tvLable, params);
		}
	}

	@Override
	public void finish() {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		for (int i = 0; i < selectedLabelIds.size(); i++) {
		}
		// The result is the list of indexes into allLabels in the order they were picked, not the
		// label names.
		bundle.putSerializable("lables", selectedLabelIds);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		super.finish();
	}
}
