/*
 * Shows the image paths passed in under "checked" as a swipeable full-screen preview, with every
 * image starting out selected. Each page change updates the "n/total" title and sets the checkbox
 * from the per-page flags in checked[]. Ticking or unticking the checkbox updates selectImages,
 * the maxSelectNum counter and the confirm button, and mirrors the change into the
 * IssueAlbumPhotoWallActivity instance when one exists. Confirm sends the selected paths to the
 * activity named by the "clazz" extra. initView must run before registerListener, because the
 * listeners use viewPager and checkBox.
 */
package com.mirivex.app.xiaoyang.activity;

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

/**
 * 
 * 本地相册大图预览
 * 
 */
public class AlbumPhotoWallPreviewActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener {

	private RelativeLayout rlPreViewTop;
	private RelativeLayout rlPreViewBottom;
	private AlbumPhotoPreviewViewPager viewPager;
	private ArrayList<String> images;	//点击过来的全部地址
	private ArrayList<String> selectImages;//选中的地址
	private ImageView imgBack;
	private TextView tvCount;
	private CheckBox checkBox;
	private TextView tvConfirm;
	private SimpleFragmentAdapter adapter;
	private boolean isShowBar = true;
	/**
	 * Starts at images.size() and moves up or down by one on each checkbox change, so it holds the
	 * current selection count shown on the confirm button.
	 */
	private int maxSelectNum;
	private String source;
	private IssueAlbumPhotoWallActivity issueAlbumPhotoWallActivity;
	/**
	 * One flag per pager position, parallel to images. The single checkbox is reused for every
	 * page, so each page's state has to be stored here by index.
	 */
	private boolean[] checked;

	/** 本地相册 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(), this);// 状态栏
		setContentView(R.layout.activity_album_photo_preview);
		initView();
		registerListener();
	}

	/** 初始化相册 */
	private void initView() {
		// May be null, so each later use of this instance or its adapter is guarded.
		issueAlbumPhotoWallActivity = IssueAlbumPhotoWallActivity.getIssueAlbumPhotoWallActivity();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			images = (ArrayList<String>) bundle.getSerializable("checked");
			source = bundle.getString("clazz");
			
			// A separate copy, so removals from the selection never shift images; the indices into
			// images and checked[] stay the same as the pager positions.
			selectImages = new ArrayList<String>();
			for (int i = 0; i < images.size(); i++) {		//之前选中的放入
				selectImages.add(images.get(i));
			}
			// A new boolean array starts all false, so the loop is needed to mark every incoming
			// image as selected.
			checked = new boolean[images.size()];
			for (int i = 0; i < checked.length; i++) {		//确定数据全部选中
				checked[i] = true;
			}
		}
		
		rlPreViewTop = (RelativeLayout) this.findViewById(R.id.rl_preview_top);
		rlPreViewBottom = (RelativeLayout) this.findViewById(R.id.rl_preview_bottom);
		imgBack = (ImageView) this.findViewById(R.id.img_base_left);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(issueAlbumPhotoWallActivity != null && issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter != null){
					issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter.notifyDataSetChanged(); //其实此时已经添加完毕
				}
				AlbumPhotoWallPreviewActivity.this.finish();
			}
		});
		tvCount = (TextView) this.findViewById(R.id.tv_base_title);
		tvCount.setText("1/" + images.size());
		checkBox = (CheckBox) this.findViewById(R.id.check_preview_check);
		tvConfirm = (TextView) this.findViewById(R.id.tv_preview_confirm);
		tvConfirm.setText("确定(" + images.size() + ")");
		maxSelectNum = images.size();
		tvConfirm.setEnabled(true);
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				// The first matching name chooses the screen to return to; some names are compared
				// ignoring case and others exactly.
				if ("MineScripSendActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, MineScripSendActivity.class);
				else if ("WorkDataActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, WorkDataActivity.class);
				else if ("WorkDataUpdateActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, WorkDataUpdateActivity.class);
				else if ("UserInfoActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, UserInfoActivity.class);
				else if ("SendNotesActivity".equals(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, SendNotesActivity.class);
				else if ("IssueDynamicActivity".equals(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, IssueDynamicActivity.class);
				else if ("AgencyCertificationActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, AgencyCertificationActivity.class);
				else if ("CertificationActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, CertificationActivity.class);
				else if ("ThridLoginHeadNickNameActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, ThridLoginHeadNickNameActivity.class);
				else if ("PhoneJoinHeadNickActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, PhoneJoinHeadNickActivity.class);
				else if ("EmailJoinHeadNickActivity".equalsIgnoreCase(source)) // 通过邮箱注册
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, EmailJoinHeadNickActivity.class);
				else if ("CreateAlbumActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, CreateAlbumActivity.class);
				else if ("MusicianAlbumActivity".equalsIgnoreCase(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, MusicianAlbumActivity.class);
				else if ("HeadAndNickNameV2Activity".equals(source))
					intent = new Intent(AlbumPhotoWallPreviewActivity.this, HeadAndNickNameV2Activity.class);
				
				// CLEAR_TOP brings a running instance of the target to the front and closes the
				// activities above it in the task, this preview included.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Code 100 means at least one image is still selected, otherwise 101; for example,
				// three images with all three unticked gives 0 and so 101.
				intent.putExtra("code", maxSelectNum != 0 ? 100 : 101);
				intent.putStringArrayListExtra("paths", selectImages);

				startActivity(intent);
			}
		});

		viewPager = (AlbumPhotoPreviewViewPager) this.findViewById(R.id.preview_pager);
		// One page per path in the same order as images, so pager position i shows images.get(i).
		List<String> fragmentList = new ArrayList<String>();
		for(String path : images){
			fragmentList.add(path);
		}
		adapter = new SimpleFragmentAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		
		
		
	}

	/*镀锡过来的时候都是选中的，取消的话*/
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// The flag is stored by the current index first, so that swiping back to this page
		// restores the same tick.
		checked[viewPager.getCurrentItem()] = isChecked; //记得给viewPager.getCurrentItem()赋值，不然数据就轮换了
		if(isChecked){ 		//不能说点击checked以后直接抽出List即可，因为是轮换使用，所以无法确定数据，只能这样
			// The contains check keeps a path from being added twice when it is re-ticked.
			if(selectImages.size() == 0 || !selectImages.contains(images.get(viewPager.getCurrentItem())))
				selectImages.add(images.get(viewPager.getCurrentItem()));
			// For example, with three images, unticking page 2 gives 2, and ticking it again gives
			// 3.
			maxSelectNum++;
			if(issueAlbumPhotoWallActivity != null){
				// Keeps the album wall's selection and its adapter's ids in step with this screen.
				issueAlbumPhotoWallActivity.addCheckedPic(images.get(viewPager.getCurrentItem())); 
				issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter.ids.add(images.get(viewPager.getCurrentItem()));
			}
 		}else{				
			if(selectImages.contains(images.get(viewPager.getCurrentItem())))
				selectImages.remove(images.get(viewPager.getCurrentItem()));
			maxSelectNum--;
			if(issueAlbumPhotoWallActivity != null){
				issueAlbumPhotoWallActivity.removeCheckedPic(images.get(viewPager.getCurrentItem())); 
				issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter.ids.remove(images.get(viewPager.getCurrentItem()));
			}
		}
		// At zero the button shows plain text and is disabled, so an empty selection cannot be
		// confirmed from here.
		if(maxSelectNum > 0){
			tvConfirm.setText("确定(" + maxSelectNum + ")");
			tvConfirm.setEnabled(true);
		}else{
			tvConfirm.setText("确定");
			tvConfirm.setEnabled(false);
		}
		
	}

	public void registerListener() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Pager positions are zero-based, so position 0 of three images shows "1/3".
				tvCount.setText((position + 1) + "/" + images.size());
				onImageSwitch(position);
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
	
	public void onImageSwitch(int position) {
		// The listener is detached while the tick is set from code, so restoring a page's state
		// does not run onCheckedChanged and change the counts or lists.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(checked[position]);
		checkBox.setOnCheckedChangeListener(this);
	}
	

	/** 上下交互 */
	public void switchBarVisibility() {
		// Hides both bars when they are showing and shows them when hidden, then flips isShowBar
		// to record the new state.
		rlPreViewTop.setVisibility(isShowBar ? View.GONE : View.VISIBLE);
		rlPreViewBottom.setVisibility(isShowBar ? View.GONE : View.VISIBLE);
		if(isShowBar){
			rlPreViewTop.setVisibility(View.GONE);
			rlPreViewBottom.setVisibility(View.GONE);
		}else{
			rlPreViewTop.setVisibility(View.VISIBLE);
			rlPreViewBottom.setVisibility(View.VISIBLE);
		}
		isShowBar = !isShowBar;
	}

	// 点击系统自带的返回键时执行
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts; back keys are consumed, other keys reach the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Refreshes the album wall's grid before finishing, so it shows the selection changes
			// made here.
			if(issueAlbumPhotoWallActivity != null){
				if(issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter != null){
					issueAlbumPhotoWallActivity.issueAlbumPhotoWallAdapter.notifyDataSetChanged(); //其实此时已经添加完毕
				}
			}
			this.finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops the view and list references, and calls the adapter's own teardown before
		// releasing it.
		rlPreViewTop = null;
		rlPreViewBottom = null;
		viewPager = null;
		images = null;
		selectImages = null;
		imgBack = null;
		tvCount = null;
		checkBox = null;
		tvConfirm = null;
		if(adapter != null){
			adapter.onDestory();
			adapter = null;
		}
		source = null;
		issueAlbumPhotoWallActivity = null;
	}



}
