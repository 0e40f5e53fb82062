/*
 * Lets the user compose a note with a title, body text, optional pictures and an optional tag,
 * then submits it. Pictures collect in checkedPics, which the horizontal list adapter shares; they
 * come from the camera through onActivityResult or from the album through onNewIntent. On send,
 * the title and body are checked first. If any pictures are present they are uploaded before
 * createScrip posts the note with the returned picture references and the chosen tag id. The tag
 * picker adds its five tags one at a time through handler messages that short background threads
 * re-post every 150 ms, and it removes them last to first the same way.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.HorizontalListViewAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.view.HorizontalListView;
import com.mirivex.app.xiaoyang.widget.SendScripPopupwindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MineScripSendActivity extends BaseActivity {
    /**
     * Handler message that adds a tag; its obj is how many tags are still to be added, counting
     * down to 0.
     */
    private static final int EXPANDTEXT = 104;
    /**
     * Request code for the capture intent, matched again in onActivityResult.
     */
    private final int REQUEST_CAMERA = 101;
    /**
     * Handler message that removes a tag; its obj is how many tags are still shown.
     */
    private static final int DELETETEXT = 105;
    /**
     * Handler message that records the picked tag; its obj is the type id stored in mTypeList.
     */
    private static final int TYPELIST = 116;
    private ImageView imgBack;
    private HorizontalListView hvPic;
    private EditText etTitle;
    private EditText etContent;
    private RelativeLayout rlSend;
    private TextView tv_sendnote_mark;
    /**
     * Picture references returned by a successful upload and sent with the create request; nothing
     * here sets it when the note has no pictures.
     */
    private List<String> upPics;
    private String scripTitle;
    private String scripContent;
    /**
     * Local picture paths in the order they were added; this same list is handed to the adapter,
     * so a change here plus notifyDataSetChanged redraws the strip.
     */
    private LinkedList<String> checkedPics = new LinkedList<String>();
    /**
     * Number of tags still to add during expansion; the delayed thread reads it when it wakes and
     * posts time1 - 1.
     */
    private int time1 = 5;
    /**
     * Cached checkedPics.size(), updated after every add or remove; sending reads it to decide
     * whether to upload first.
     */
    private int picCount;
    private HorizontalListViewAdapter horizontalListViewAdapter;
    /**
     * Tag labels by position in the expanded row; the last entry is the cancel tag, and expansion
     * starts from 5 so that indices 0..4 are all shown.
     */
    private int[] marksInfos = new int[]{
            R.string.second_hand,
            R.string.cooperation,
            R.string.recruitment,
            R.string.activity,
            R.string.cancle};
    /**
     * Tag backgrounds, parallel to marksInfos by index.
     */
    private int[] marksShapes = new int[]{
            R.drawable.sendnote_mark_1,
            R.drawable.sendnote_mark_2,
            R.drawable.sendnote_mark_3,
            R.drawable.sendnote_mark_4,
            R.drawable.sendnote_mark_0};
    private LinearLayout ll_expand;
    /**
     * Index of the tag the user clicked; -1 until a tag is picked.
     */
    private int currentTV = -1;
    /**
     * Holds at most one type id, because every update clears it first; it is passed to the create
     * request as is.
     */
    private ArrayList<Integer> mTypeList;
    /**
     * Count read by the delayed delete thread, which posts removeText - 1.
     */
    private int removeText;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scrip_send);
        setBaseActivityTitleVisible(true);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        rlSend = (RelativeLayout) findViewById(R.id.rl_base_right);
        hvPic = (HorizontalListView) findViewById(R.id.send_scrip_horizontal_listview);
        etTitle = ((EditText) findViewById(R.id.et_scrip_title));
        etContent = ((EditText) findViewById(R.id.et_scrip_content));
        tv_sendnote_mark = (TextView) findViewById(R.id.tv_sendnote_mark);
        ll_expand = (LinearLayout) findViewById(R.id.ll_expand);
        // Created here so the list exists before any tag click or send reads it.
        mTypeList = new ArrayList<Integer>();
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("发纸条");

        imgBack.setVisibility(View.VISIBLE);
        // Building the adapter over checkedPics itself keeps the strip and the list in step
        // without copying.
        horizontalListViewAdapter = new HorizontalListViewAdapter(this, checkedPics);
        picCount = checkedPics.size();
        hvPic.setAdapter(horizontalListViewAdapter);
        hvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both fields may hold focus, so the keyboard is hidden for each before a popup
                // opens or a picture is removed.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
                inputManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                // The slot one past the last picture opens the picker; with 2 pictures, positions
                // 0 and 1 are pictures and position 2 opens the popup.
                if (position == checkedPics.size()) {
                    SendScripPopupwindow popupwindow = new SendScripPopupwindow(MineScripSendActivity.this);
                    popupwindow.setOnCameraClickListener(new SendScripPopupwindow.OnCameraClickListener() {
                        @Override
                        public void onCameraClickListener(SendScripPopupwindow win, TextView tv) {
                            win.dismiss();
                            startCamera();
                        }
                    });
                    popupwindow.setOnAlbumClickListener(new SendScripPopupwindow.OnAlbumClickListener() {
                        @Override
                        public void onAlbumClickListener(SendScripPopupwindow win, TextView tv) {
                            win.dismiss();
                            Bundle bundle = new Bundle();
                            // The album receives the current picture count under limit_count.
                            bundle.putInt("limit_count", checkedPics.size());
                            bundle.putBoolean("single", false);
                            bundle.putString("clazz", "MineScripSendActivity");
                            // The album's picks come back through onNewIntent with code 100.
                            startBaseActivity(AlbumActivity.class, true, bundle);
                        }
                    });
                    popupwindow.setOnCancleClickListener(new SendScripPopupwindow.OnCancleClickListener() {
                        @Override
                        public void onCancleClickListener(SendScripPopupwindow win, TextView tv) {
                            win.dismiss();
                            ToastUtils.showMToast(MineScripSendActivity.this, "您点击了取消");
                        }
                    });
                    popupwindow.showAtLocation((View) findViewById(R.id.rl_send_scrip_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // Tapping an existing picture removes it at once, with no confirmation, and
                    // then refreshes the count and the strip.
                    checkedPics.remove(position);
                    picCount = checkedPics.size();
                    horizontalListViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public int getPicCount() {
        return picCount;
    }

    /**
     * Appends paths in the given order; a null list is ignored and duplicates are kept. It does
     * not redraw, so callers must follow it with notifyDataSetChanged or notifydata.
     */
    public void addCheckedPics(List<String> path) {
        if (path == null) {
            return;
        }
        for (int i = 0; i < path.size(); i++) {
            checkedPics.add(path.get(i));
        }
        picCount = checkedPics.size();
    }

    public void notifydata() {
        horizontalListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        rlSend.setOnClickListener(this);
        //发纸条标签点击事件
        tv_sendnote_mark.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int clickId) {
        switch (clickId) {
            case R.id.img_base_left:
                finishSubActivity(true);
                break;
            case R.id.rl_base_right:
                //获取标题
                scripTitle = etTitle.getText().toString();
                // The title must be non-empty and at most 26 chars; the body is read only once the
                // title passes.
                if (TextUtils.isEmpty(scripTitle)) {
                    ToastUtils.showMToast(this, "请输入标题");
                } else if (scripTitle.length() > 26) {
                    ToastUtils.showMToast(this, "纸条标题不能超过26个字或字母");
                }else {
                    scripContent = etContent.getText().toString();
                    // The body must be non-empty and at most 140 chars before the loading dialog
                    // appears.
                    if(TextUtils.isEmpty(scripContent)){
                        ToastUtils.showMToast(this,"请输入内容");
                    }else if(scripContent.length() > 140){
                        ToastUtils.showMToast(this,"内容标题不能超过20个字");
                    }else {
                        //开始上传
                        LoadingDialogUtils.showLoadingDialog(this);
                        //流程是，有图片先上传图片，上传完了再创建纸条
                        if (picCount > 0) {
                            // Uploads every checked path as TWEET type. On code 0 the response
                            // data becomes upPics, and createScrip later dismisses the dialog
                            // itself. Any other result dismisses the dialog here and shows errmsg
                            // only when a response object exists.
                            UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.TWEET, checkedPics, new UpLoadFileUtils.OnUpLoadFileListener() {
                                @Override
                                public void onSuccess(UpLoadFileBean upLoadFileBean) {
                                    if (upLoadFileBean != null && upLoadFileBean.getCode() == 0) {
                                        upPics = upLoadFileBean.getData();
                                        createScrip();
                                    }else {
                                        LoadingDialogUtils.dismissLoadingDialog();
                                        if (upLoadFileBean != null) {
                                            ToastUtils.showMToast(MineScripSendActivity.this, upLoadFileBean.getErrmsg());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    LoadingDialogUtils.dismissLoadingDialog();
                                    ToastUtils.showMToast(MineScripSendActivity.this, msg);
                                }

                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {

                                }
                            });
                        } else {
                            // With no pictures the note is created straight away, and upPics is
                            // not reassigned.
                            createScrip();
                        }
                    }

                }
                break;
            case R.id.tv_sendnote_mark:
                // The tag button stays disabled while tags animate; addTextView or deleteTextView
                // turns it back on when its count reaches 0.
                tv_sendnote_mark.setFocusable(false);
                tv_sendnote_mark.setClickable(false);
                // If tags are already shown, a tap collapses them; otherwise expansion starts with
                // a count of 5, one per marksInfos entry.
                if (ll_expand.getChildCount() > 0) {
                    deleteTvMessage();
                } else {
                    Message message = Message.obtain();
                    message.what = EXPANDTEXT;
                    message.obj = 5;
                    handler.sendMessage(message);
                }
                break;
        }
    }

    /**
     * Posts a removal starting from the current child count; it does nothing when the row is
     * empty.
     */
    private void deleteTvMessage() {
        Message message = Message.obtain();
        message.what = DELETETEXT;
        if (ll_expand.getChildCount() > 0) {
            message.obj = ll_expand.getChildCount();
            handler.sendMessage(message);
        }
    }

    /**
     * Built in a field initializer on the UI thread, so every message, including those posted from
     * the sleep threads, is handled on the UI thread where views may be changed. Returning false
     * also lets Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EXPANDTEXT:
                    int integer = (Integer) msg.obj;
                    addTextView(integer);
                    break;
                case DELETETEXT:
                    int iClose = (Integer) msg.obj;
                    deleteTextView(iClose);
                    break;
                case TYPELIST:
                    int checkId = (Integer) msg.obj;
                    mTypeList.clear();
                    mTypeList.add(checkId);
                    break;
            }
            return false;
        }
    });

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addTextView(int i) {
        time1 = i;
        int n = 5 - i;
        if (i == 0) {
            tv_sendnote_mark.setFocusable(true);
            tv_sendnote_mark.setClickable(true);
            return;
        }
        //创建TextView
        View textview = View.inflate(this, R.layout.text_marktype, null);
        LinearLayout ll_text = (LinearLayout) textview.findViewById(R.id.ll_text);
        TextView tv_text = (TextView) textview.findViewById(R.id.tv_special);
        tv_text.setText(marksInfos[n]);

        // View.setBackground needs API 16, which is why the method carries the JELLY_BEAN target
        // annotation.
        textview.setBackground(getResources().getDrawable(marksShapes[n]));

        //控制放大时间
        ViewPropertyAnimator.animate(ll_text).scaleX(1.5f).setDuration(100);
        ViewPropertyAnimator.animate(ll_text).scaleY(1.5f).setDuration(100);
        // Each tag is 44x30 dp, centred, with a 5 dp top margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 44), ScreenUtils.dip2px(this, 30));
        lp.gravity = Gravity.CENTER;
        lp.topMargin = ScreenUtils.dip2px(this, 5);
        textview.setLayoutParams(lp);
        ll_expand.addView(textview);
        // 依次展开下一个标签
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // After 150 ms the thread posts time1 - 1, reading time1 when it wakes rather
                    // than when it started, so a click that resets time1 changes what it posts.
                    Thread.sleep(150);
                    Message message = Message.obtain();
                    message.what = EXPANDTEXT;
                    message.obj = time1 - 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Each tag gets its own listener; a click picks that tag and collapses the row.
        textview.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {

                // Scans every child: the clicked one sets the selection, and the rest are made
                // non-clickable so no second pick can happen while the row collapses.
                for (int i1 = 0; i1 < ll_expand.getChildCount(); i1++) {
                    //判断获取的View标签与被点击的View标签是否相等
                    View childAt = ll_expand.getChildAt(i1);
                    // Cleared on each pass; the TYPELIST message handled later puts back the
                    // single chosen id.
                    mTypeList.clear();
                    //相等，满足条件
                    if (childAt == v) {
                        currentTV = i1;

                        // Any child before the cancel tag maps to type id index + 1, so 0..3 become
                        // 1..4. The cancel tag at index 4 resets the
                        // label to "标签" and sends type id 5.
                        if (currentTV < marksInfos.length - 1) {
                            tv_sendnote_mark.setText(marksInfos[currentTV]);
                            Message msg = Message.obtain();
                            msg.what = TYPELIST;
                            msg.obj = currentTV + 1;
                            handler.sendMessage(msg);
                        }else{
                            tv_sendnote_mark.setText("标签");
                            Message msg = Message.obtain();
                            msg.what = TYPELIST;
                            msg.obj = 5;
                            handler.sendMessage(msg);
                        }
                        //更新按钮背景
                        tv_sendnote_mark.setBackground(getResources().getDrawable(marksShapes[currentTV]));
                        ll_expand.setClickable(false);
                        tv_sendnote_mark.setFocusable(false);
                        tv_sendnote_mark.setClickable(false);
                        // Pending expand messages are dropped, and time1 = 1 makes any thread
                        // still sleeping post 0, which only re-enables the button instead of
                        // adding another tag. The row then collapses through deleteTvMessage.
                        handler.removeMessages(EXPANDTEXT);
                        time1 = 1;
                        deleteTvMessage();
                    } else {
                        childAt.setClickable(false);
                        childAt.setFocusable(false);
                    }
                }
            }
        });
    }

    /**
     * Removes the child at iClose - 1, so tags go last to first. Five shown tags remove indices 4,
     * 3, 2, 1 and 0 at 150 ms steps, and the final 0 re-enables the button.
     */
    private void deleteTextView(int iClose) {
        removeText = iClose;
        if (iClose == 0) {
            tv_sendnote_mark.setFocusable(true);
            tv_sendnote_mark.setClickable(true);
            return;
        }
        View childAt = ll_expand.getChildAt(iClose - 1);
        // The countdown continues only when a child exists at that index.
        if (childAt != null) {
            LinearLayout ll_sort = (LinearLayout) childAt.findViewById(R.id.ll_sort);
            ViewPropertyAnimator.animate(ll_sort).scaleX(0.01f).setDuration(100);
            ViewPropertyAnimator.animate(ll_sort).scaleY(0.01f).setDuration(100);

            ll_expand.removeView(childAt);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(150);
                        Message message = Message.obtain();
                        message.what = DELETETEXT;
                        message.obj = removeText - 1;
                        handler.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    private void createScrip() {
        // prepareData builds the create request from the session id, title, body, upPics and
        // mTypeList. postExecute always dismisses the dialog, then parses the reply. Code 0 shows
        // success, sets RESULT_OK and closes; any other parsed reply shows its errmsg, and an
        // unparsable reply only dismisses the dialog.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScripCreate(UserInfoDao.getUserInfoSid(), scripTitle, scripContent, upPics,mTypeList);
            }

            @Override
            public void postExecute(boolean isConnected, String errorStr, String result) {
                LoadingDialogUtils.dismissLoadingDialog();
                RspParamsBean rspParamsBean = RspScripDao.rspScripSend(result);
                if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                    ToastUtils.showMToast(MineScripSendActivity.this, "创建纸条成功");
                    setResult(Activity.RESULT_OK);
                    finishSubActivity(true);
                } else if (rspParamsBean != null) {
                    ToastUtils.showMToast(MineScripSendActivity.this, rspParamsBean.getErrmsg());
                }
            }
        });

    }

    /**
     * The base class's request hooks are left empty and return null; the create request goes
     * through createScrip's own OnLoading.
     */
    @Override
    protected void allPostExecute(boolean isConnected, String errorStr, String result) {

    }

    @Override
    protected void partPostExecute(boolean isConnected, String errorStr, String result) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only code 100, the album's return, is handled; its paths list is appended and shown. A
        // missing code reads as -1 and is ignored.
        int code = intent.getIntExtra("code", -1);
        switch (code) {
            case 100:
                addCheckedPics(intent.getStringArrayListExtra("paths"));
                horizontalListViewAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void startCamera(){
        // Launches only if some app can handle image capture. The output file is made first and
        // its path kept in cameraPath, because the camera writes to EXTRA_OUTPUT and
        // onActivityResult needs that path.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // To handle the camera activity
        if(takePictureIntent.resolveActivity(getPackageManager()) != null){
            File photoFile = createMediaFile(this);
            cameraPath = photoFile.getAbsolutePath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        }
    }

    /**
     * Uses external storage when it is mounted, otherwise the app cache dir, and always puts files
     * under a DCIM/Camera subfolder, creating it if needed. Names follow "_yyyyMMdd_HHmmss_.jpeg",
     * so two photos taken in the same second get the same file.
     */
    private static File createMediaFile(Context context) {
        File dir;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = context.getCacheDir();
        }
        dir = new File(dir.getAbsolutePath() + "/DCIM/Camera/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "_"+timeStamp + "_";
        return new File(dir, imageFileName + ".jpeg");
    }

    /**
     * Path of the photo being captured, saved and restored with instance state so it survives the
     * activity being recreated while the camera is open.
     */
    private String cameraPath;
    List<String> paths;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo path in case the activity is destroyed while the camera app is
        // in front.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraPath = savedInstanceState.getString("cameraPath");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only successful camera results are used. The new file is sent to the media scanner, then
        // its single path is appended and the strip redrawn.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // Notify system a new photo
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraPath))));
                paths = new ArrayList<String>();
                paths.add(cameraPath);
                addCheckedPics(paths);
                horizontalListViewAdapter.notifyDataSetChanged();
            }
        }
    }
}
