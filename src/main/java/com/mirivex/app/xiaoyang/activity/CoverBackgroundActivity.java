/*
 * Lets the user pick a gallery image, passes it through PhotoFilterActivity, previews the filtered
 * result and returns it to the caller. skip chooses between cover mode (1, the default) and lyric
 * background mode (2). bacngroundUri starts from the caller's extra and is replaced only by a
 * non-empty filter result. Confirm needs an image. Delete returns the same result code but without
 * image_uri.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * 选择作品封面(skip=1)或歌词背景(skip=2)：从相册选图，经滤镜处理后预览，
 * 确定后以结果码33带回image_uri；歌词背景可删除，删除时不带image_uri
 */
public class CoverBackgroundActivity extends BaseActivity {

    /**
     * Result code for both confirm and delete, so the caller tells them apart only by whether
     * image_uri is present.
     */
    private static final int RESULT_COVER = 33;
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_FILTER = 2;
    /**
     * Result code the filter screen must return; any other code from it is ignored and the preview
     * stays as it was.
     */
    private static final int RESULT_FILTER = 10;

    private ImageView ivCoverBackground;
    private TextView tvCoverAlbum, tvCoverConfirm, tvCoverDelete;
    private int skip;
    private String bacngroundUri;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_cover_background);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        ivCoverBackground = (ImageView) findViewById(R.id.iv_cover_background);
        tvCoverAlbum = (TextView) findViewById(R.id.tv_cover_album);
        tvCoverConfirm = (TextView) findViewById(R.id.tv_cover_confirm);
        tvCoverDelete = (TextView) findViewById(R.id.tv_cover_delete);
    }

    @Override
    protected void initData() {
        skip = getIntent().getIntExtra("skip", 1);
        bacngroundUri = getIntent().getStringExtra("bacngroundUri");
        setBaseActivityTitleText(skip == 2 ? "歌词背景" : "作品封面");
        // 作品必须有封面，只有歌词背景可以删除
        tvCoverDelete.setVisibility(skip == 2 && !TextUtils.isEmpty(bacngroundUri) ? View.VISIBLE : View.GONE);
        showPreview();
    }

    private void showPreview() {
        // With no URI yet, the image view keeps whatever the layout shows.
        if (!TextUtils.isEmpty(bacngroundUri)) {
            Glide.with(getApplicationContext()).load(bacngroundUri).into(ivCoverBackground);
        }
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        tvCoverAlbum.setOnClickListener(this);
        tvCoverConfirm.setOnClickListener(this);
        tvCoverDelete.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.tv_cover_album:
                // Gallery pick; the chosen content URI comes back in onActivityResult under
                // REQUEST_PICK.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK);
                break;
            case R.id.tv_cover_confirm:
                // With neither a passed-in nor a filtered image there is nothing to return, so the
                // screen stays open.
                if (TextUtils.isEmpty(bacngroundUri)) {
                    ToastUtils.showMToast(this, "请选择图片");
                    return;
                }
                Intent result = new Intent();
                result.putExtra("image_uri", bacngroundUri);
                setResult(RESULT_COVER, result);
                finishSubActivity(true);
                break;
            case R.id.tv_cover_delete:
                // The empty Bundle gives the caller a non-null data intent that has no image_uri.
                setResult(RESULT_COVER, new Intent().putExtras(new Bundle()));
                finishSubActivity(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and picks without a data URI, fall through and change nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // 选好的图片先进入滤镜界面
            Uri uri = data.getData();
            Bundle bundle = new Bundle();
            bundle.putString("image_uri", uri.toString());
            startBaseActivityForResult(PhotoFilterActivity.class, true, REQUEST_FILTER, bundle);
        } else if (requestCode == REQUEST_FILTER && resultCode == RESULT_FILTER && data != null) {
            String uri = data.getStringExtra("image_uri");
            // An empty URI from the filter keeps the previous image and preview.
            if (!TextUtils.isEmpty(uri)) {
                bacngroundUri = uri;
                showPreview();
            }
        }
    }
}
