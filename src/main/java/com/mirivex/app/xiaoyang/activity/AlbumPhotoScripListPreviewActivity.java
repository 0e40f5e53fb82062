/*
 * Shows a swipeable preview of the pictures passed in the launching intent, with a "current/total"
 * counter and a save button that downloads the picture on screen into the camera folder. onCreate
 * sets the status bar and layout, then calls initView before registerListener. The order matters
 * because the pager that registerListener uses is only looked up in initView. initView reads the
 * extras, wires the back and save buttons, builds the pager from the picture URLs and jumps to the
 * start page. The page listener keeps the counter in step. switchBarVisibility toggles the top and
 * bottom bars through isShowBar, and onDestroy releases the adapter and drops all view references.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SimpleFragmentAdapter;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.AlbumPhotoPreviewViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlbumPhotoScripListPreviewActivity extends FragmentActivity {

    private RelativeLayout rlPreViewTop;
    private RelativeLayout rlPreViewBottom;
    private AlbumPhotoPreviewViewPager viewPager;
    private SimpleFragmentAdapter adapter;
    /**
     * Pictures from the "checked" extra. Pager page i shows images.get(i), and saving reads the
     * URL of the page on screen.
     */
    private ArrayList<ScripPicBean> images;
    /**
     * Zero-based start page from the "position" extra. It is shown one-based in the counter.
     */
    private int position;
    private boolean isShowBar = true;// 控制top和bottom的显示与隐藏状态
    /**
     * Read from the "ISSUEAY" extra. When true, save skips the download and only shows the success
     * toast.
     */
    private boolean issueFlag = false;
    private ImageView imgBack;
    private TextView tvCount;
    private TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow());
        setContentView(R.layout.activity_album_photo_scrip_list_preview);
        initView();
        registerListener();

    }

    private void initView() {

        // The intent must carry the "checked" list, because images.size() and the loop below need
        // a non-null list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            images = (ArrayList<ScripPicBean>) bundle.getSerializable("checked");
            position = bundle.getInt("position");
            issueFlag = bundle.getBoolean("ISSUEAY");
        }

        rlPreViewTop = (RelativeLayout) findViewById(R.id.rl_preview_top);
        rlPreViewBottom = (RelativeLayout) findViewById(R.id.rl_preview_bottom);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCount = (TextView) findViewById(R.id.tv_base_title);
        // The int addition runs before the string joins: position 2 with 5 images gives 3 + "/" +
        // 5, shown as "3/5".
        tvCount.setText(position + 1 + "/" + images.size());
        tvSave = (TextView) findViewById(R.id.tv_preview_save);
        tvSave.setText("保存");
        // Uses the external storage root when it is mounted, otherwise the app cache directory.
        // Saved pictures go under DCIM/Camera/ in that root.
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = getCacheDir();
        }
        final File cameraPhotoPath = new File(file.getAbsolutePath() + "/DCIM/Camera/");
        if (!cameraPhotoPath.exists()) {
            cameraPhotoPath.mkdirs();
        }
        // The file name is made at each save, in the form "_yyyyMMdd_HHmmss_.jpeg".
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only when the "send_content" preference, read with default "no",
                // equals "no" and issueFlag is false. In every other case it shows the same
                // success toast without saving anything.
                if (SharedPrefsUtil.getValue(AlbumPhotoScripListPreviewActivity.this,
                        "send_content", "no").equals("no") && !issueFlag) {
                    HttpUtils httpUtils = new HttpUtils();
                    String timeStamp = "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                            .format(new Date()) + "_";
                    // The name only has one-second resolution, so two saves within the same second
                    // map to the same path.
                    final File tmpFile = new File(cameraPhotoPath, timeStamp + ".jpeg");
                    // Uses the pager's current item rather than the start position, so the saved
                    // picture follows the user's swipes.
                    String url = images.get(viewPager.getCurrentItem()).getUrl();
                    httpUtils
                            .download(url, tmpFile.getAbsolutePath(), true, true,
                                    new RequestCallBack<File>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<File> responseInfo) {
                                            ToastUtils.showMToast(AlbumPhotoScripListPreviewActivity.this, "保存成功,请在相册查看");

                                            // Asks the media scanner to index the downloaded file
                                            // so that it appears in the gallery.
                                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                    Uri.fromFile(responseInfo.result)));
                                        }

                                        @Override
                                        public void onFailure(HttpException e, String s) {
                                            // Appending "" turns a null message into the text
                                            // "null" instead of passing null to the toast.
                                            ToastUtils.showMToast(AlbumPhotoScripListPreviewActivity.this, s + "");
                                        }

                                        @Override
                                        public void onLoading(long total, long current,
                                                              boolean isUploading) {
                                            super.onLoading(total, current, isUploading);
                                        }
                                    });
                } else {
                    ToastUtils.showMToast(AlbumPhotoScripListPreviewActivity.this, "保存成功,请在相册查看");

                }

            }
        });

        viewPager = (AlbumPhotoPreviewViewPager) findViewById(R.id.preview_pager);
        // Only the URLs go to the adapter, in the same order as images, so pager indexes and list
        // indexes stay equal.
        List<String> adapterImages = new ArrayList<String>();
        for (ScripPicBean pic : images) {
            adapterImages.add(pic.getUrl());
        }

        adapter = new SimpleFragmentAdapter(getSupportFragmentManager(), adapterImages);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter, because the pager needs its pages before it can move to the start
        // position.
        viewPager.setCurrentItem(position);
    }

    public void registerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager reports a zero-based index, so page 0 of 4 reads "1/4".
                tvCount.setText(position + 1 + "/" + images.size());
            }
        });
    }

    /**
     * 控制top和bottom的显示与隐藏
     */
    public void switchBarVisibility() {

        // isShowBar true means the bars are currently visible, so this call hides them. The flag
        // is flipped at the end so that the next call shows them again.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the adapter run its own cleanup before its reference is dropped.
        if (adapter != null) {
            adapter.onDestory();
            adapter = null;
        }

        rlPreViewTop = null;
        rlPreViewBottom = null;
        viewPager = null;
        images = null;
        imgBack = null;
        tvCount = null;
        tvSave = null;
    }
}
