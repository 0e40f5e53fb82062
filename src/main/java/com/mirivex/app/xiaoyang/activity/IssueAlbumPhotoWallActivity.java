/*
 * Lets the user pick pictures, or one video, from the device's media and hands the choice back to
 * the calling activity. A worker thread, Search_photo, reads every video from MediaStore into
 * video_list and adds a "视频" folder entry when any exist. It then posts VIDEOLIST to the
 * main-thread handler, which builds the grid adapter from the 20 latest images and closes the
 * loading dialog. Tapping the title opens a popup of folders from allFatherPics, and picking one
 * rebuilds the grid. Selections pass through addCheckedPic and removeCheckedPic into checkedPics
 * and checkedNO, which confirm and preview read. Results go back with code 36, and the folderPath
 * extra is "图片" for images or "视频" for a video.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.FileUtil;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.IssueAlbumPhotoWallAdapter;
import com.mirivex.app.xiaoyang.adapter.AlbumPhotoAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.PhotoItemVO;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.utils.BitmapEntity;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class IssueAlbumPhotoWallActivity extends BaseActivity{

    private ImageView imgBack;
    private RelativeLayout rl_base_title;
    private TextView tv_base_title;
    private GridView gvWall;
    private TextView tvPreview;
    private TextView tvConfirm;
    /**
     * Holds the path name of the last folder picked in the popup: either the literal "视频" or a
     * directory passed to getAllImagePathsByFolder.
     */
    private String folderPath;
    private String source;
    /**
     * Read from the "limit_count" extra and passed to every adapter; Bundle.getInt gives 0 when
     * the key is absent.
     */
    private int limitCount;
    private boolean single;
    /**
     * Set when the "视频" entry is picked and cleared when another non-zero folder is picked; it
     * chooses the toast wording and is passed to the adapter.
     */
    private boolean videoFlag;
    private RelativeLayout base_activity_title;
    private ArrayList<String> allPics = new ArrayList<String>();// 文件夹下所有文件
    private ArrayList<String> checkedPics = new ArrayList<String>();// 被选中的图片
    /**
     * Entry 0 is always the latest-images entry and image folders follow. The video entry is
     * appended last by Search_photo, and only when at least one video was found.
     */
    private ArrayList<PhotoItemVO> allFatherPics;// 所有图片和视频父目录
    protected IssueAlbumPhotoWallAdapter issueAlbumPhotoWallAdapter;
    /**
     * Set in initView and returned by the static getter, so it refers to the most recently created
     * instance.
     */
    private static IssueAlbumPhotoWallActivity issueAlbumPhotoWallActivity;
    private ImageView iv_show_toast;
    private static final int PICFULL = 1;// 显示提示图标
    private static final int PICFULLNO = 2;// 隐藏提示图标
    
    private static final int VIDEOLIST = 3;// 视频列表加载完成
    /**
     * Filled on the Search_photo worker thread and read on the main thread after VIDEOLIST
     * arrives.
     */
    List<BitmapEntity> video_list;
    /**
     * Changes by exactly one on each addCheckedPic or removeCheckedPic call.
     */
    private int checkedNO;// 被选中的图片数量
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case PICFULL:
                iv_show_toast.setVisibility(View.VISIBLE);
                // The icon stays up for 1000 ms; each PICFULL queues its own hide message.
                handler.sendEmptyMessageDelayed(PICFULLNO, 1000);
                break;
            case PICFULLNO:
                iv_show_toast.setVisibility(View.GONE);
                break;
            case VIDEOLIST:
                //监听video的消息
                allPics = PilotUtils.getLatestImagePaths(20, IssueAlbumPhotoWallActivity.this);
                // 更新adapter数据
                issueAlbumPhotoWallAdapter = new IssueAlbumPhotoWallAdapter(IssueAlbumPhotoWallActivity.this, allPics, limitCount, single,videoFlag,video_list,handler);
                gvWall.setAdapter(issueAlbumPhotoWallAdapter);
                // 关闭数据加载提示框
                LoadingDialogUtils.dismissLoadingDialog();
                break;
            default:
                break;
            }
        };
    };
    
    @Override
    protected void initView() {
        setContentView(R.layout.activity_issue_album_photo_wall);
        setBaseActivityTitleVisible(true);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        gvWall = (GridView) findViewById(R.id.gv_wall);
        tvConfirm = (TextView) findViewById(R.id.tv_wall_confirm);
        tvPreview = (TextView) findViewById(R.id.tv_wall_priview);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_show_toast = (ImageView) findViewById(R.id.iv_show_toast);
        rl_base_title = (RelativeLayout) findViewById(R.id.rl_base_title);
        base_activity_title = (RelativeLayout) findViewById(R.id.base_activity_title);
        // Publishes this instance through the static field; initData and the click handler rely on
        // the views found above, so this method must run before them.
        issueAlbumPhotoWallActivity = IssueAlbumPhotoWallActivity.this;
    }

    public static IssueAlbumPhotoWallActivity getIssueAlbumPhotoWallActivity(){
        return issueAlbumPhotoWallActivity;
    }
    
    @Override
    protected void initData() {
        tv_base_title.setText("最近照片");
    	// 通知media scanner更新相册
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               // On KitKat and later the storage root is scanned and the result is only logged;
               // older versions instead get an ACTION_MEDIA_MOUNTED broadcast for the same
               // directory.
               MediaScannerConnection.scanFile(
               this, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()},
                           null, new OnScanCompletedListener() {
                               public void onScanCompleted(String path, Uri uri) {
                                   Log.i("ExternalStorage", "Scanned " + path + ":");
                                   Log.i("ExternalStorage", "-> uri=" + uri);
                               }
                           });
           } else {
               sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                       Uri.parse("file://" + Environment.getExternalStorageDirectory())));
           }
        // Stores false under the "video_pic_uri_flag" key each time the picker opens.
        SharedPrefsUtil.putValue(getApplicationContext(), "video_pic_uri_flag", false);
        video_list = new ArrayList<BitmapEntity>();
        allFatherPics = new ArrayList<PhotoItemVO>();
        // Entry 0 of the folder list is always "最近照片", with the count and first path of the 20
        // latest images; the popup click handler relies on this position.
        // With no image at all both lists are null: the entry counts 0 and has no cover, and no
        // folder follows.
        ArrayList<String> latestPaths = PilotUtils.getLatestImagePaths(20, this);
        allFatherPics.add(new PhotoItemVO("最近照片", latestPaths == null ? 0 : latestPaths.size(), latestPaths == null ? "" : latestPaths.get(0)));
        ArrayList<PhotoItemVO> folders = PilotUtils.getAllPics(this);//获取手机内所有图片文件夹以及每个文件夹下的图片数量
        if (folders != null) {
            allFatherPics.addAll(folders);
        }
        //显示数据加载提示框
        LoadingDialogUtils.showLoadingDialog(this);
        //创建视频保存的文件夹
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PlayCamera";
        File sdcardFile = new File(path);
        if (!sdcardFile.exists()) {
            // mkdir creates only the last level, so this needs the storage root to exist already.
            sdcardFile.mkdir();
        }
        // Missing keys fall back to Bundle defaults: single becomes false, limitCount 0 and source
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            single = bundle.getBoolean("single");
            source = bundle.getString("clazz");
            limitCount = bundle.getInt("limit_count");
            //开启子线程异步获取视频列表
            new Search_photo().start();
        }
    }
    
    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        rl_base_title.setOnClickListener(this);
    }
    
    @Override
    protected void partPostExecute(boolean success, String tag, String message) {
        
    }

    @Override
    protected void allPostExecute(boolean success, String tag, String message) {
        
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void processCilck(int id) {
        switch (id) {
        case R.id.img_base_left:// 返回
            finishSubActivity(true);
            break;
        case R.id.rl_base_title:// 点击选择文件夹
            // 弹出文件夹选择列表
            final LinearLayout popupView = (LinearLayout) View.inflate(this, R.layout.issue_album_wall_popupwindow, null);
            final LinearLayout rlContent = (LinearLayout) popupView.findViewById(R.id.rl_content);
            final ListView lvContent = (ListView) popupView.findViewById(R.id.lv_content);
            final RelativeLayout rlShodow = (RelativeLayout) popupView.findViewById(R.id.rl_shodow);
            lvContent.setAdapter(new AlbumPhotoAdapter(this, allFatherPics));
            int[] titleLocation = new int[2];
            base_activity_title.getLocationOnScreen(titleLocation);
            // Places the popup 1 px below the title bar and sizes it to the rest of the display.
            // For example, a title at y 50 with height 96 gives y 147, and a 1920 px display then
            // gives a popup height of 1773.
            int popuplocationY = titleLocation[1] + base_activity_title.getHeight() + 1;
            int popupHeight = getWindowManager().getDefaultDisplay().getHeight()-popuplocationY;
            final PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    popupHeight, false);

            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            mPopupWindow.setAnimationStyle(R.style.popupAnimation);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // The window was created just above and has not been shown, so the else branch runs
            // and shows it.
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                int[] showLocation = new int[2];
                base_activity_title.getLocationOnScreen(showLocation);
                mPopupWindow.showAtLocation(base_activity_title, Gravity.NO_GRAVITY, 0, showLocation[1]
                        + base_activity_title.getHeight() + 1);
                // Tapping the shaded area closes the popup without changing the grid.
                rlShodow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
            }
            lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	    
            	    // Position 0 is the latest-images entry added first in initData. It reloads
            	    // the same 20 paths and leaves videoFlag as it was.
            	    if (position == 0) {
            	        allPics = PilotUtils.getLatestImagePaths(20, IssueAlbumPhotoWallActivity.this);
            	    }else{
            	        folderPath = allFatherPics.get(position).getPathName();//文件名称
                        if ("视频".equals(folderPath)) {
                            //每个视频用空路径占位
                            allPics = new ArrayList<String>();
                            for (int i = 0; i < video_list.size(); i++) {
                                allPics.add("");
                            }
                            videoFlag = true;
                        }else{
                            allPics = PilotUtils.getAllImagePathsByFolder(folderPath);//获取文件夹下所有图片路径
                            videoFlag = false;
                        }
            	    }
                    // A fresh adapter replaces the old one, but checkedPics is kept, so selections
                    // made in another folder still count.
                    gvWall.setAdapter(new IssueAlbumPhotoWallAdapter(IssueAlbumPhotoWallActivity.this, allPics,
                            limitCount, single, videoFlag, video_list, handler));
                    // The labels "最近照片" and "视频" contain no separator, so they are shown whole.
                    tv_base_title.setText(getPathNameToShow(allFatherPics.get(position)));
                    mPopupWindow.dismiss();
                }
            });
            
            break;
        case R.id.tv_wall_confirm:// 确定（返回Intent）
            // Returns the collected paths under "checkedPics" with folderPath "图片" and result code
            // 36. An empty list shows a toast that depends on videoFlag instead.
            if (checkedPics != null && checkedPics.size() != 0) {
                Intent confirmIntent = new Intent();
                Bundle confirmBundle = new Bundle();
                confirmBundle.putStringArrayList("checkedPics", checkedPics);
                confirmBundle.putString("folderPath", "图片");
                confirmIntent.putExtras(confirmBundle);
                setResult(36, confirmIntent);
                finish();
            } else {
                if (videoFlag) {
                    ToastUtils.showMToast(IssueAlbumPhotoWallActivity.this, "请选择视频");
                } else {
                    ToastUtils.showMToast(IssueAlbumPhotoWallActivity.this, "请选择图片");
                }
                
            }
            break;
        case R.id.tv_wall_priview:// 预览
            // The preview is started without a request code, so no result from it reaches
            // onActivityResult here.
            if (checkedPics != null && checkedPics.size() != 0) {
                Bundle dataPrview = new Bundle();
                dataPrview.putSerializable("checked", checkedPics);
                dataPrview.putBoolean("single", single);
                dataPrview.putString("clazz", source);
                Intent intentPreview;
                intentPreview = new Intent(this, IssueAlbumPhotoWallPreviewActivity.class);
                intentPreview.putExtras(dataPrview);
                startActivity(intentPreview);
            } else {
                if (videoFlag) {
                    ToastUtils.showMToast(IssueAlbumPhotoWallActivity.this, "请选择预览视频");
                } else {
                    ToastUtils.showMToast(IssueAlbumPhotoWallActivity.this, "请选择预览图片");
                }
                
            }
            break;
        default:
            break;
        }
    }
    
    public void removeChecked(int position) {
        // GridView.getChildAt indexes the views currently attached, which start at the first
        // visible cell, not at adapter position 0.
        RelativeLayout layout = (RelativeLayout) gvWall.getChildAt(position);
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.check_wall_);
        checkBox.setChecked(false);
    }
    
    public void addCheckedPic(String path) {
        // Duplicates are not checked, so the same path can be added twice and raise checkedNO
        // twice.
        checkedPics.add(path);
        checkedNO += 1;
    }
    
    public void removeCheckedPic(String path) {
        // ArrayList.remove(Object) drops only the first equal path.
        checkedPics.remove(path);
        checkedNO -= 1;
    }
    
    public ArrayList<String> getCheckedPic() {
        return checkedPics;
    }
    
    public int getCheckedNO() {
        return checkedNO;
    }
    
    /*
     * 接收视频返回数据
     * 
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 36 is forwarded as a video pick. The BitmapEntity from
        // "video_info" is repackaged with folderPath "视频", returned with result code 36, and this
        // activity finishes.
        if (requestCode == 36 && data != null) {
            BitmapEntity video = (BitmapEntity) data.getExtras().getSerializable("video_info");
            Intent intent = new Intent();
            Bundle startBundle = new Bundle();
            startBundle.putSerializable("video_info", video);
            startBundle.putString("folderPath", "视频");
            intent.putExtras(startBundle);
            setResult(36, intent);
            finish();
        }
    }
    
    /*
     * 获取文件夹名称,不带路径信息
     * 
     * @param photoItemVO 文件夹信息
     * 
     * @return 显示文件夹名称
     */
    private String getPathNameToShow(PhotoItemVO photoItemVO) {
        String pathName = photoItemVO.getPathName();
        // For "/storage/emulated/0/DCIM/Camera" the last separator index is 25, so the substring
        // from 26 is "Camera". With no separator, -1 + 1 gives 0 and the whole name is returned.
        int position = pathName.lastIndexOf(File.separator);// 获取最后一个文件目录分隔符的位置
        return pathName.substring(position + 1);// 获取目录分隔符之后的文件夹名字
    }
    
    // 异步获取视频列表
    class Search_photo extends Thread {

        @Override
        public void run() {
            // When storage is not mounted no videos are read, but VIDEOLIST is still sent so the
            // image grid loads and the dialog closes.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = getApplicationContext().getContentResolver();
                Cursor cursor = resolver.query(originalUri, null, null, null,
                        null);
                // A null cursor still posts VIDEOLIST so the grid is built and the loading dialog
                // is not left open.
                if (cursor == null) {
                    handler.sendEmptyMessage(VIDEOLIST);
                    return;
                }
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int nameIdx = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
                    int filePath = cursor
                            .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
                    int lengthId = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
                    int Duration = cursor
                            .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
                    int videoId = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
                    String name = cursor.getString(nameIdx);
                    String url = cursor.getString(filePath);
                    long size = cursor.getLong(lengthId);
                    // Duration is read with getInt and widened to long before going into
                    // BitmapEntity.
                    long time = cursor.getInt(Duration);
                    int id = cursor.getInt(videoId);

                    // 获取指定ID视频的缩略图
                    String[] projection = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                    // The video id goes in as a bound argument, and the thumbnail lookup returns
                    // at most the first matching row.
                    String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                    // 条件
                    String[] selectionArgs = {id + ""};
                    // 获取内容解析者对象
                    ContentResolver resolver1 = getApplicationContext().getContentResolver();
                    // 查询缩略图
                    Cursor c = resolver1.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
                            null);
                    // Stays empty when MediaStore has no thumbnail row for this video.
                    String urlB = "";
                    if (c != null && c.moveToFirst()) {
                        int indexVideoUri = c.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
                        // 得到了缩略图的存放地址
                        urlB = c.getString(indexVideoUri);

                    }
                    if (c != null) {
                        c.close();
                    }
                    // Arguments go in the order title, file path, byte size, thumbnail path,
                    // duration.
                    BitmapEntity bitmap = new BitmapEntity(name, url, size, urlB, time);
                    video_list.add(bitmap);

                    cursor.moveToNext();// 下一个条目
                }
                if (cursor != null) {
                    cursor.close();
                    // 以第一个视频的缩略图作为视频文件夹的封面
                    if (video_list.size() != 0) {
                        String videoPath = "";
                        if (Build.VERSION.SDK_INT >= 8) {
                            //需要保存video 缩略图
                            videoPath = FileUtil.saveBitmap(PilotUtils.getVideoThumb2(video_list.get(0).getUri()), "xiaoyang_video");//视频缩略图
                        }else{
                            videoPath = FileUtil.saveBitmap(PilotUtils.getVideoThumb(video_list.get(0).getUri()), "xiaoyang_video");
                        }
                        // Appended after every image folder, so the video entry is always the last
                        // one in the popup.
                        allFatherPics.add(new PhotoItemVO("视频", video_list.size(), videoPath));
                    }
                    // VIDEOLIST is posted to the main-thread handler so the adapter is rebuilt on
                    // the UI thread.
                    handler.sendEmptyMessage(VIDEOLIST);
                }

            } else {
                handler.sendEmptyMessage(VIDEOLIST);
            }
        }
    }

    /**
     * Neither prepare hook builds request parameters; both return null.
     */
    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }
    
}
