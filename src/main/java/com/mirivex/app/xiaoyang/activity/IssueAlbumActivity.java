/*
 * Shows an album picker listing a "最近照片" entry, the image folders returned by PilotUtils and, when
 * videos exist, a trailing "视频" entry. initData fills the photo entries, shows a loading dialog
 * and starts Search_photo, which scans MediaStore videos into bit on a background thread and posts
 * message 1. mHandler then attaches the adapter and click listener on the main thread and
 * dismisses the dialog. Tapping an entry opens IssueAlbumPhotoWallActivity with request code 36,
 * and its result is repacked and returned to this activity's caller before this screen finishes.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cjt2325.cameralibrary.FileUtil;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.AlbumPhotoAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.PhotoItemVO;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.utils.BitmapEntity;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布图册，发布拍客的选择图片之后进入这里
 */
public class IssueAlbumActivity extends BaseActivity {

	/**
	 * rl_cancle RelativeLayout 布局
	 */
	private RelativeLayout rlCancle;
	/**
	 * Gets its adapter and click listener only when mHandler receives message 1, so rows cannot be
	 * tapped while the scan runs.
	 */
	private ListView lvAlbum;
	/**
	 * allPics 全部的图片视频list
	 */
	private ArrayList<PhotoItemVO> allPics = new ArrayList<PhotoItemVO>();
	// 获取到的视频文件信息的集合
	private List<BitmapEntity> bit = new ArrayList<BitmapEntity>();
	//可选择的和可筛选的图片张数
	private int limitCount;
	//是否只能单选
	private boolean single;
	//来源页面
	private String source;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_album);
		setBaseActivityTitleVisible(true);

		rlCancle = (RelativeLayout) findViewById(R.id.rl_cancle);
		lvAlbum = (ListView) findViewById(R.id.lv_album);
	}

	@Override
	protected void initData() {
		// Below API 19 a media-mounted broadcast for the external storage root is sent, a common
		// way to prompt a media rescan before the MediaStore queries.
		if (android.os.Build.VERSION.SDK_INT < 19) {
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));
		}
		// 不是来自相机
		SharedPrefsUtil.putValue(getApplicationContext(),
				"video_pic_uri_flag", false);
		setBaseActivityTitleText("相册");
		// Missing extras give limitCount 0, single false and source null, and these values are
		// forwarded unchanged to the photo wall.
		limitCount = getIntent().getIntExtra("limit_count", 0);
		single = getIntent().getBooleanExtra("single", false);
		source = getIntent().getStringExtra("clazz");
		// The recent entry covers up to 20 latest image paths. Its count is how many were found
		// and its cover is the newest one.
		// With no image at all both lists are null: the entry counts 0 and has no cover, and no
		// folder follows.
		ArrayList<String> latestPaths = PilotUtils.getLatestImagePaths(20, IssueAlbumActivity.this);
		allPics.add(new PhotoItemVO("最近照片", latestPaths == null ? 0 : latestPaths.size(),
				latestPaths == null ? "" : latestPaths.get(0)));
		// Folders are appended after the recent entry, so position 0 is always the recent entry,
		// which the click listener relies on.
		ArrayList<PhotoItemVO> folders = PilotUtils.getAllPics(IssueAlbumActivity.this);
		if (folders != null) {
			allPics.addAll(folders);
		}
		// The dialog stays up until message 1 arrives, and each branch of Search_photo.run that
		// completes normally sends it.
		LoadingDialogUtils.showLoadingDialog(IssueAlbumActivity.this);

		// mkdir creates only the last path segment, and its result is not checked.
		String dir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PlayCamera";
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdir();
		}
		// The thread starts only after allPics holds the photo entries, so any video entry it adds
		// ends up last.
		new Search_photo().start();
	}

	/**
	 * A Handler built without a Looper binds to the constructing thread's looper, here the main
	 * thread, so the view work below runs there; only message 1 is handled.
	 */
	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (bit == null)
					return;
				Toast.makeText(IssueAlbumActivity.this,
						"视频总数:" + bit.size(), Toast.LENGTH_SHORT);
				// The adapter is built after the scan, so it includes the "视频" entry when one was
				// added.
				lvAlbum.setAdapter(new AlbumPhotoAdapter(
						IssueAlbumActivity.this, allPics));
				// 列表项的点击
				lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						Bundle bundle = new Bundle();
						// Position 0 is the recent entry and is flagged with lastest true; every
						// other row gets false.
						if (position == 0) {
							bundle.putBoolean("lastest", true);
						} else {
							bundle.putBoolean("lastest", false);
						}
						// For example, tapping the third row (position 2) passes
						// allPics.get(2).getPathName() as folderPath.
						bundle.putString("folderPath",
								allPics.get(position).getPathName());
						bundle.putInt("limit_count", limitCount);
						bundle.putBoolean("single", single);
						bundle.putString("clazz", source);
						// 传入视频列表
						bundle.putSerializable("video_list",
								(Serializable) bit);
						// 选择图片时传递图片的集合到下一个Activity
						bundle.putSerializable("allPics", allPics);
						/*
						 * 将选择的position传递给下一个activity
						 */
						bundle.putInt("position", position);
						Intent intent = new Intent(IssueAlbumActivity.this,
								IssueAlbumPhotoWallActivity.class);
						intent.putExtras(bundle);
						// Request code 36 is the one onActivityResult matches.
						startActivityForResult(intent, 36);

					}
				});
				LoadingDialogUtils.dismissLoadingDialog();
			}
		}

	};

	/**
	 * Runs off the main thread: reads every video row from MediaStore into bit, then adds one "视频"
	 * entry after the photo folders when any video was found, and posts message 1 so the list is
	 * built on the main thread.
	 */
	class Search_photo extends Thread {
		@Override
		public void run() {
			// "mounted" is the string value of Environment.MEDIA_MOUNTED.
			if (Environment.getExternalStorageState().equals("mounted")) {
				ContentResolver cr = getApplicationContext()
						.getContentResolver();
				Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				Cursor cursor = cr.query(videoUri, null, null, null, null);
				if (cursor == null) {
					mHandler.sendEmptyMessage(1);
					return;
				}
				// On an empty cursor moveToFirst leaves it after the last row, so the loop is
				// skipped and bit stays empty.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String title = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
					String videoUri2 = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
					long size = cursor
							.getLong(cursor
									.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
					// DURATION is read with getInt and then widened to long.
					long duration = cursor
							.getInt(cursor
									.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

					// 查询该视频对应的缩略图
					Cursor c = getApplicationContext()
							.getContentResolver()
							.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
									new String[] {
											MediaStore.Video.Thumbnails.DATA,
											MediaStore.Video.Thumbnails.VIDEO_ID },
									MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
									new String[] { cursor.getInt(cursor
											.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
											+ "" }, null);

					// Stays "" when no thumbnail row matches this video's _ID.
					String imagePath = "";

					if (c != null && c.moveToFirst()) {
						imagePath = c.getString(c
								.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
					}
					if (c != null) {
						c.close();
					}
					BitmapEntity temp = new BitmapEntity(title, videoUri2, size,
							imagePath, duration);
					bit.add(temp);
					cursor.moveToNext();
				}
				if (cursor != null) {
					cursor.close();
					String pathName = null;
					// The cover comes from the first video's thumbnail, saved through
					// FileUtil.saveBitmap as "xiaoyang_video", and the entry count is bit.size();
					// for example, five videos give a "视频" entry counting 5.
					if (!bit.isEmpty()) {
						if (Build.VERSION.SDK_INT >= 8) {
							Bitmap bp = PilotUtils.getVideoThumb2(
									bit.get(0).getUri());
							pathName = FileUtil.saveBitmap(bp, "xiaoyang_video");
						} else {
							Bitmap bp = PilotUtils.getVideoThumb(bit.get(0)
									.getUri());
							pathName = FileUtil.saveBitmap(bp, "xiaoyang_video");
						}
						allPics.add(new PhotoItemVO("视频", bit.size(), pathName));
					}
					// Sent only after the cursor is closed and the video entry is appended, so the
					// handler sees the final list.
					mHandler.sendEmptyMessage(1);
				}
			} else {
				mHandler.sendEmptyMessage(1);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request 36 that carry data are handled; a return without data leaves
		// this screen open.
		if (requestCode == 36) {
			if(data!=null){
				Bundle b = data.getExtras();
				/*
				 * 选中的图片放置在了checkedPics 这个字段中了,选中的视频放在了video_info
				 * 这个字段中
				 */
				String folderPath = b.getString("folderPath");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// "视频" forwards video_info and "图片" forwards checkedPics; any other folderPath
				// forwards only folderPath itself.
				if("视频".equals(folderPath)){
					BitmapEntity video = (BitmapEntity)b.getSerializable("video_info");
					bundle.putSerializable("video_info", video);
				}else if("图片".equals(folderPath)){
					ArrayList<String> checkedPics = b.getStringArrayList("checkedPics");
					bundle.putStringArrayList("checkedPics", checkedPics);
				}
				bundle.putString("folderPath", folderPath);
				intent.putExtras(bundle);
				// The result code is always 36, whatever resultCode the photo wall returned.
				setResult(36, intent);
				IssueAlbumActivity.this.finish();
			}
		}
	}

	@Override
	protected void initListener() {
		// 返回
		rlCancle.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int id) {
		switch (id) {
		// Cancelling finishes without setting a result.
		case R.id.rl_cancle:
			IssueAlbumActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This screen makes no requests, so both prepare methods return null and both post-execute
	 * callbacks do nothing.
	 */
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean type, String result, String ex) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean type, String result, String ex) {

	}
}
