/*
 * Shows a list of remote pictures full screen in a pager, taken from the serializable "checked"
 * extra and opened at the "position" extra. The title shows "current/total" and is updated as
 * pages are selected. The save button downloads the current page's URL with xUtils HttpUtils into
 * DCIM/Camera on external storage, or under the cache dir when storage is not mounted. A
 * successful save broadcasts a media-scan intent so the gallery picks up the file. The class
 * extends FragmentActivity directly and wires itself in onCreate; initView must run before
 * registerListener, which uses viewPager.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SimpleFragmentAdapter;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.AlbumPhotoPreviewViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 查看相册大图
 */

public class AlbumPhotoPicsListPreviewActivity extends FragmentActivity {
	/**
	 * Must be non-null once extras are read: initView takes its size for the title and iterates it
	 * to build the pager.
	 */
	private ArrayList<RspMomentListBean.DataList.EntityBean.PicsBean> images;

	private ImageView imgBack; // 左上角返回

	private AlbumPhotoPreviewViewPager viewPager;

	/**
	 * Zero-based index from the extras; the title adds 1, so position 2 of 5 pictures shows "3/5".
	 */
	private int position = 0; // 初始图片
	private TextView tvCount; // 标题,当前张数/总张数
	private TextView tvSave; // 右上角保存图片
	private SimpleFragmentAdapter adapter;// 适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow()); // 改变状态栏
		setContentView(R.layout.activity_album_photo_scrip_list_preview);

		initView();
		registerListener();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			images = (ArrayList<RspMomentListBean.DataList.EntityBean.PicsBean>) bundle.getSerializable("checked");
			position = bundle.getInt("position");
		}

		imgBack = (ImageView) findViewById(R.id.img_base_left);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		tvCount = (TextView) findViewById(R.id.tv_base_title);
		tvCount.setText((position + 1) + "/" + images.size());// 标题都是从第一张开始的

		tvSave = (TextView) findViewById(R.id.tv_preview_save);
		tvSave.setText("保存");
		// External storage is used when mounted; otherwise files go under the app cache dir, in
		// the same DCIM/Camera subpath.
		File externalSdDir = null;
		// 先判断SD卡可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			externalSdDir = Environment.getExternalStorageDirectory();
		} else {
			externalSdDir = getCacheDir();
		}
		final File filePic = new File(externalSdDir.getAbsolutePath() + "/DCIM/Camera/");// Camera路径
		if (!filePic.exists()) {
			filePic.mkdirs();
		}
		// The name is built on each save, as "_yyyyMMdd_HHmmss_.jpeg", so each save targets its
		// own path, and the resume flag continues an existing file there.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String pictureName = "_" + sdf.format(new Date()) + "_";
				final File tmpFile = new File(filePic, pictureName + ".jpeg");// 保存的文件名
				HttpUtils http = new HttpUtils();
				// The URL is taken from the page shown at click time, not the starting position,
				// so saving after swiping stores the visible picture.
				String url = images.get(viewPager.getCurrentItem()).getUrl();
				http.download(url, tmpFile.getAbsolutePath(), true, // 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
						true, // 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
						new RequestCallBack<File>() {
							public void onSuccess(ResponseInfo<File> respBody) {
								ToastUtils.showMToast(AlbumPhotoPicsListPreviewActivity.this, "保存成功,请在相册查看");
								// 刷新相册
								sendBroadcast(
										new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(respBody.result)));
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// Appending "" turns a null message into the text "null" instead
								// of passing null to the toast.
								ToastUtils.showMToast(AlbumPhotoPicsListPreviewActivity.this, msg + "");
							}

							@Override
							public void onLoading(long total, long current, boolean isUploading) {
								super.onLoading(total, current, isUploading);
							}
						});
			}
		});

		viewPager = (AlbumPhotoPreviewViewPager) findViewById(R.id.preview_pager);
		// URLs keep the order of images, so pager page i matches images.get(i), which the save
		// button and title both rely on.
		List<String> imagePaths = new ArrayList<String>();
		for (RspMomentListBean.DataList.EntityBean.PicsBean pic : images) {
			imagePaths.add(pic.getUrl());
		}
		if (adapter == null) {
			adapter = new SimpleFragmentAdapter(getSupportFragmentManager(), imagePaths);
			viewPager.setAdapter(adapter);
			// The current item is set after the adapter is attached so the pager opens at the
			// passed index.
			viewPager.setCurrentItem(position);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void registerListener() {
		/**
		 * 滑动时改变中间的页码
		 */
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int i) {

			}

			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// The page index i is zero-based, hence the +1 to match the title format used in
				// initView.
				tvCount.setText((i + 1) + "/" + images.size()); // 标题从第一张开始计数
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the adapter's resources, then drops the views and list so nothing is reached
		// after destruction.
		if (adapter != null) {
			adapter.onDestory();
		}
		adapter = null;
		viewPager = null;
		images = null;
		imgBack = null;
		tvCount = null;
		tvSave = null;
	}
}
