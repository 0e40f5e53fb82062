/*
 * Shows the image paths passed in the "checked" extra in a swipeable pager, each one starting as
 * selected, and lets the user untick or retick the image on screen. Each tick change updates a
 * local selection list and count, and also the picker activity's checked set and its adapter's
 * ids; that activity is fetched through a static accessor in initView. Confirm sends the selection
 * to the activity named by the "clazz" extra. Back refreshes the picker's adapter before
 * finishing. registerListener must run after initView, because it uses the pager and checkbox
 * bound there.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SimpleFragmentAdapter;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.view.AlbumPhotoPreviewViewPager;

import java.util.ArrayList;
import java.util.List;

public class IssueAlbumPhotoWallPreviewActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener {

	private RelativeLayout rlPreViewTop, rlPreViewBottom;
	private AlbumPhotoPreviewViewPager viewPager;
	private TextView tvCount, tvConfirm;
	private ImageView imgBack;
	private boolean isShowBar = true;
	private CheckBox checkBox;
	/**
	 * Tick state per pager position, parallel to images; onImageSwitch reads it to restore the
	 * checkbox when the page changes.
	 */
	private boolean[] checked;
	/**
	 * images keeps the fixed pager order that every index refers to; selectImages is the subset
	 * sent on confirm and starts as a full copy of images.
	 */
	private ArrayList<String> images, selectImages;
	private SimpleFragmentAdapter simpleFragmentAdapter;
	/**
	 * Value of the "clazz" extra, compared with activity names to choose where confirm goes.
	 */
	private String source;
	/**
	 * Holds the current selected count rather than a limit: it starts at images.size() and moves
	 * by one on each tick change.
	 */
	private int maxSelectNum;
	private IssueAlbumPhotoWallActivity issueAlbumPhotoWallActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(this.getWindow(), this);
		setContentView(R.layout.activity_issue_album_photo_preview);
		initView();
		registerListener();
	}

	/**
	 * 用于定义Activity中Widget
	 */
	private void initView() {
		// May be null; onCheckedChanged checks for null before touching it.
		issueAlbumPhotoWallActivity = IssueAlbumPhotoWallActivity.getIssueAlbumPhotoWallActivity();
		Bundle _bundle = getIntent().getExtras();
		if (_bundle != null) {
			images = (ArrayList<String>) _bundle.getSerializable("checked");
			source = _bundle.getString("clazz");
			selectImages = new ArrayList<>();
			// Copied element by element, so removing from selectImages leaves images and the pager
			// indices unchanged.
			for (int i = 0; i < images.size(); i++) {
				selectImages.add(images.get(i));
			}
			// Every image that was passed in starts as selected, so each slot is true.
			checked = new boolean[images.size()];
			for (int i = 0; i < checked.length; i++) {
				checked[i] = true;
			}
		}

		rlPreViewTop = (RelativeLayout) findViewById(R.id.rl_preview_top);
		rlPreViewBottom = (RelativeLayout) findViewById(R.id.rl_preview_bottom);
		imgBack = (ImageView) findViewById(R.id.img_base_left);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter.notifyDataSetChanged();
				finish();
			}
		});
		tvCount = (TextView) findViewById(R.id.tv_base_title);
		// Title shows position over total, starting at the first page; with 3 images it reads
		// "1/3".
		tvCount.setText("1/" + images.size());
		checkBox = (CheckBox) findViewById(R.id.check_preview_check);
		tvConfirm = (TextView) findViewById(R.id.tv_preview_confirm);
		tvConfirm.setText("确定(" + images.size() + ")");
		maxSelectNum = images.size();
		tvConfirm.setEnabled(true);
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = null;
				// Chooses the confirm target from source; most names match ignoring case, but
				// three use exact equals.
				if ("MineScripSendActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, MineScripSendActivity.class);
				} else if ("WorkDataActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, WorkDataActivity.class);
				} else if ("WorkDataUpdateActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, WorkDataUpdateActivity.class);
				} else if ("UserInfoActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, UserInfoActivity.class);
				} else if ("SendNotesActivity".equals(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, SendNotesActivity.class);
				} else if ("IssueDynamicActivity".equals(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, IssueDynamicActivity.class);
				} else if ("AgencyCertificationActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, AgencyCertificationActivity.class);
				} else if ("CertificationActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, CertificationActivity.class);
				} else if ("ThridLoginHeadNickNameActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, ThridLoginHeadNickNameActivity.class);
				} else if ("PhoneJoinHeadNickActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, PhoneJoinHeadNickActivity.class);
				} else if ("EmailJoinHeadNickActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, EmailJoinHeadNickActivity.class);
				} else if ("CreateAlbumActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, CreateAlbumActivity.class);
				} else if ("MusicianAlbumActivity".equalsIgnoreCase(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, MusicianAlbumActivity.class);
				} else if ("HeadAndNickNameV2Activity".equals(source)) {
					intent = new Intent(IssueAlbumPhotoWallPreviewActivity.this, HeadAndNickNameV2Activity.class);
				}

				// CLEAR_TOP brings back an existing instance of the target activity and removes
				// the activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Code 100 tells the target that at least one image is still selected, 101 that
				// none is.
				intent.putExtra("code", maxSelectNum != 0 ? 100 : 101);
				intent.putStringArrayListExtra("paths", selectImages);
				startActivity(intent);
			}
		});

		viewPager = (AlbumPhotoPreviewViewPager) findViewById(R.id.preview_pager);
		List<String> li = new ArrayList<>();
		for (String s : images) {
			li.add(s);
		}
		simpleFragmentAdapter = new SimpleFragmentAdapter(getSupportFragmentManager(), li);
		viewPager.setAdapter(simpleFragmentAdapter);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The current page index keys both checked and images, so the same position is used for
		// every list here.
		checked[viewPager.getCurrentItem()] = isChecked;
		if (isChecked) {
			// The contains check keeps a path from being added twice to selectImages.
			if (selectImages.size() == 0 || !selectImages.contains(images.get(viewPager.getCurrentItem())))
				selectImages.add(images.get(viewPager.getCurrentItem()));
			maxSelectNum += 1;
			if (null != issueAlbumPhotoWallActivity) {
				issueAlbumPhotoWallActivity.addCheckedPic(images.get(viewPager.getCurrentItem()));
				issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter.ids.add(images.get(viewPager.getCurrentItem()));
			}
		} else {
			if (selectImages.contains(images.get(viewPager.getCurrentItem())))
				selectImages.remove(images.get(viewPager.getCurrentItem()));
			maxSelectNum -= 1;
			if (null != issueAlbumPhotoWallActivity) {
				issueAlbumPhotoWallActivity.removeCheckedPic(images.get(viewPager.getCurrentItem()));
				issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter.ids.remove(images.get(viewPager.getCurrentItem()));
			}
		}
		// Example: 3 images and one untick gives 2 and "确定(2)"; unticking all three gives 0, a
		// plain "确定" and a disabled button.
		if (maxSelectNum > 0) {
			tvConfirm.setText("确定(" + maxSelectNum + ")");
			tvConfirm.setEnabled(true);
		} else {
			tvConfirm.setText("确定");
			tvConfirm.setEnabled(false);
		}
	}

	/**
	 * 用于定义Widget的监听事件
	 */
	@SuppressLint("NewApi")
	public void registerListener() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// arg0 is zero-based and arg0 + 1 is added before the string join, so the second
				// of 3 pages shows "2/3".
				tvCount.setText(arg0 + 1 + "/" + images.size());
				onImageSwitch(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		checkBox.setOnCheckedChangeListener(this);

	}

	/**
	 * 切换图片时同步勾选框的状态
	 */
	public void onImageSwitch(int pos) {
		// Detached first so that setChecked does not fire onCheckedChanged and change the
		// selection lists or the count.
		checkBox.setOnCheckedChangeListener(null);
		// 显示当前图片的勾选状态
		checkBox.setChecked(checked[pos]);

		// 重新设置监听
		checkBox.setOnCheckedChangeListener(this);
	}

	@SuppressLint("NewApi")
	public void switchBarVisibility() {
		// 切换顶部和底部栏的显示状态
		rlPreViewTop.setVisibility(isShowBar ? View.GONE : View.VISIBLE);
		rlPreViewBottom.setVisibility(isShowBar ? View.GONE : View.VISIBLE);
		if (isShowBar) {
			rlPreViewTop.setVisibility(View.GONE);
			rlPreViewBottom.setVisibility(View.GONE);
		} else {
			rlPreViewTop.setVisibility(View.VISIBLE);
			rlPreViewBottom.setVisibility(View.VISIBLE);
		}
		isShowBar = !isShowBar;
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first key event of a press, so holding back
		// finishes only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter.notifyDataSetChanged();
			finish();
		}
		// Returns true for every back key, so the default back handling does not run as well;
		// other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
