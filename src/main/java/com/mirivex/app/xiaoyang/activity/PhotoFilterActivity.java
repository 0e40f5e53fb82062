/*
 * Shows an image under a row of GPUImage filter thumbnails and returns a result image URI to the
 * caller with result code 10. getDataFromIntent, run from initView, loads the "image_uri" extra,
 * scales it and stores it in mBitmap. addFilterViews, run from initData, uses mBitmap to build one
 * thumbnail per entry of GPUImageFilterUtils.getFilterList(). Tapping a thumbnail sets
 * lastClickPostion and swaps the filter on iv_result. On leaving, position 0 returns the original
 * URI; any other position saves the filtered view, and onPictureSaved returns the saved file's
 * URI.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseNoActionBarActivity;
import com.mirivex.app.xiaoyang.utils.GPUImageFilterUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class PhotoFilterActivity extends BaseNoActionBarActivity
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, GPUImageView.OnPictureSavedListener {
    /**
     * Renders the chosen filter. It is kept hidden while the first item is selected.
     */
    private GPUImageView iv_result;
    private ImageView iv_back;
    /**
     * Shows the scaled bitmap without any filter.
     */
    private ImageView iv_original;
    private TextView tv_hint;
    /**
     * Scaled image shared by the main views and every thumbnail; recycled in onDestroy.
     */
    private Bitmap mBitmap;
    /**
     * Filter currently on iv_result. switchFilterTo replaces it only when the class changes.
     */
    private GPUImageFilter mFilter;
    private Uri mUri;
    /**
     * Rebuilt for each new mFilter and driven by onProgressChanged.
     */
    private GPUImageFilterUtils.FilterAdjuster mFilterAdjuster;
    private LinearLayout ll_filter;
    /**
     * Child index of the highlighted thumbnail. It starts at 0 because the first item is created
     * highlighted, and it decides whether leaving saves a filtered copy.
     */
    private int lastClickPostion = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_photo_filter);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_original = (ImageView) findViewById(R.id.iv_original_result);
        tv_hint = (TextView) findViewById(R.id.tv_hint);

        iv_result = (GPUImageView) findViewById(R.id.iv_result);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        iv_result.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mUri = Uri.parse(bundle.getString("image_uri"));
                Bitmap bitmap = getBitmapFromUri(mUri);
                if (bitmap == null) {
                    ToastUtils.showMToast(PhotoFilterActivity.this, "抱歉图片路径有误");
                } else {
                    // The result is stretched to exactly the screen width by the pixel value
                    // ScreenUtils gives for 320 dp, without keeping the aspect ratio.
                    mBitmap = createNewBitmap(bitmap, ScreenUtils.getScreenWidth(PhotoFilterActivity.this), ScreenUtils.dip2px(PhotoFilterActivity.this, 320));
                    // When scaling yields a bitmap, the decoded source is recycled. Otherwise the
                    // source itself becomes mBitmap.
                    if (mBitmap != null) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        mBitmap = bitmap;
                    }
                    iv_result.setImage(mBitmap);
                    iv_result.requestRender();
                    // The GPU view is loaded but hidden. The plain ImageView shows the image until
                    // an item other than the first is tapped.
                    iv_result.setVisibility(View.GONE);
                    iv_original.setImageBitmap(mBitmap);
                    iv_original.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void initData() {
        addFilterViews();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            case R.id.iv_back:
                // Same exit rule as onBackPressed: an unchanged selection returns the incoming
                // URI, while a filtered one is saved first and returned from onPictureSaved.
                if (lastClickPostion == 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("image_uri", mUri.toString());
                    intent.putExtras(bundle);
                    setResult(10, intent);
                    finish();
                } else {
                    saveImage();
                }
                break;
        }
    }

    // 根据宽和高来缩放图像
    private Bitmap createNewBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        if (bitmap == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        float widthScale, heightScale;
        if (srcWidth > dstWidth) {
            widthScale = (float) srcWidth / dstWidth;
        } else {
            widthScale = (float) dstWidth / srcWidth;
        }
        if (srcHeight > dstHeight) {
            heightScale = (float) srcHeight / dstHeight;
        } else {
            heightScale = (float) dstHeight / srcHeight;
        }
        options.inSampleSize = (int) (widthScale < heightScale ? widthScale : heightScale);
        options.inJustDecodeBounds = false;
        // Produces a bitmap of exactly dstWidth × dstHeight without bilinear filtering; null only
        // for null input.
        return Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
    }

    private void addFilterViews() {
        // Clearing first keeps each child's index equal to its filter index, which the click
        // handlers rely on when they call getChildAt(lastClickPostion).
        ll_filter.removeAllViews();
        final GPUImageFilterUtils.FilterList filterList = GPUImageFilterUtils.getFilterList();
        Bitmap bitmap = mBitmap;
        // Every item is given this same params object, so the 15 dp left margin set for the first
        // item also applies to all later ones.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view;
        for (int i = 0; i < filterList.names.size(); i++) {
            // The first item is a plain ImageView with the unfiltered bitmap, created in the
            // selected colours (transparent background, white text). Later items are GPUImageViews
            // created in the unselected colours.
            if (i == 0) {
                // With a non-null root, View.inflate attaches the layout to the new RelativeLayout
                // and returns that wrapper, so the wrapper gets the tag, params and click
                // listener.
                view = View.inflate(this, R.layout.photofilter_item_new, new RelativeLayout(this));
                final ImageView ivItem = (ImageView) view.findViewById(R.id.iv_item);
                final TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
                tv_item.setText(filterList.names.get(i));
                tv_item.setBackgroundColor(0X00000000);
                tv_item.setTextColor(0XFFFFFFFF);

                itemParams.leftMargin = ScreenUtils.dip2px(this, 15);
                ivItem.setImageBitmap(bitmap);
                itemParams.rightMargin = ScreenUtils.dip2px(this, 15);

                view.setLayoutParams(itemParams);
                // The tag carries the filter index that onClick reads back.
                view.setTag(Integer.valueOf(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v == null) {
                            return;
                        }
                        Object object = v.getTag();
                        if (object == null) {
                            return;
                        }
                        // Becomes -1 when the tag is not an Integer.
                        int postion = -1;
                        if (object != null && object instanceof Integer) {
                            postion = ((Integer) object).intValue();
                        }
                        if (postion < 0 && postion >= GPUImageFilterUtils.getFilterList().names.size()) {
                            return;
                        }
                        // Resets the previously highlighted child to the unselected colours before
                        // recording the new index. Tapping the same item again skips this step.
                        if (postion != lastClickPostion) {
                            if (lastClickPostion >= 0 && lastClickPostion < ll_filter.getChildCount()) {
                                ll_filter.getChildAt(lastClickPostion).findViewById(R.id.tv_item).setBackgroundColor(Color.parseColor("#CDFFFFFF"));
                                ((TextView) ll_filter.getChildAt(lastClickPostion).findViewById(R.id.tv_item)).setTextColor(Color.parseColor("#303133"));
                            }
                            lastClickPostion = postion;
                        }
                        // Highlights the tapped item using the tv_item captured for it when the
                        // item was built.
                        tv_item.setBackgroundColor(0X00000000);
                        tv_item.setTextColor(0XFFFFFFFF);
                        iv_result.setVisibility(View.VISIBLE);
                        iv_original.setVisibility(View.GONE);

                        // The filter is applied even for position 0. The branch below then hides
                        // the GPU view again so the original shows.
                        switchFilterTo(GPUImageFilterUtils.createFilterForType(PhotoFilterActivity.this, filterList.filters.get(postion)));
                        iv_result.requestRender();
                        if (postion == 0) {
                            iv_result.setVisibility(View.GONE);
                            iv_original.setVisibility(View.VISIBLE);
                        }
                        // Flashes the chosen filter's name over the image.
                        onChoosedItemAnim(GPUImageFilterUtils.getFilterList().getNames().get(postion));
                    }
                });
            } else {
                view = View.inflate(this, R.layout.photofilter_item, new RelativeLayout(this));
                final GPUImageView ivItem = (GPUImageView) view.findViewById(R.id.iv_item);
                final TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
                // Each thumbnail gets its own filter instance but shares mBitmap. The image is
                // skipped when loading failed.
                ivItem.setFilter(GPUImageFilterUtils.createFilterForType(this, filterList.filters.get(i)));
                if (bitmap != null) {
                    ivItem.setImage(bitmap);
                }
                tv_item.setBackgroundColor(Color.parseColor("#CDFFFFFF"));
                tv_item.setTextColor(Color.parseColor("#303133"));
                tv_item.setText(filterList.names.get(i));
                ivItem.requestRender();
                itemParams.rightMargin = ScreenUtils.dip2px(this, 15);
                view.setLayoutParams(itemParams);
                view.setTag(Integer.valueOf(i));
                // Same selection logic as the first item's handler, with this item's tv_item
                // highlighted.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v == null) {
                            return;
                        }
                        Object object = v.getTag();
                        if (object == null) {
                            return;
                        }
                        int postion = -1;
                        if (object != null && object instanceof Integer) {
                            postion = ((Integer) object).intValue();
                        }
                        if (postion < 0 && postion >= GPUImageFilterUtils.getFilterList().names.size()) {
                            return;
                        }
                        if (postion != lastClickPostion) {
                            if (lastClickPostion >= 0 && lastClickPostion < ll_filter.getChildCount()) {
                                ll_filter.getChildAt(lastClickPostion).findViewById(R.id.tv_item).setBackgroundColor(Color.parseColor("#CDFFFFFF"));
                                ((TextView) ll_filter.getChildAt(lastClickPostion).findViewById(R.id.tv_item)).setTextColor(Color.parseColor("#303133"));
                            }
                            lastClickPostion = postion;
                        }
                        tv_item.setBackgroundColor(0X00000000);
                        tv_item.setTextColor(0XFFFFFFFF);
                        iv_result.setVisibility(View.VISIBLE);
                        iv_original.setVisibility(View.GONE);

                        switchFilterTo(GPUImageFilterUtils.createFilterForType(PhotoFilterActivity.this, filterList.filters.get(postion)));
                        iv_result.requestRender();
                        if (postion == 0) {
                            iv_result.setVisibility(View.GONE);
                            iv_original.setVisibility(View.VISIBLE);
                        }
                        onChoosedItemAnim(GPUImageFilterUtils.getFilterList().getNames().get(postion));
                    }
                });
            }
            ll_filter.addView(view);
        }
    }

    /**
     * clearAnimation stops a running fade so that rapid taps restart it. setFillAfter keeps the
     * text invisible after the 2 s fade ends.
     */
    private void onChoosedItemAnim(@NonNull String name) {
        tv_hint.clearAnimation();
        tv_hint.setText(name);
        tv_hint.setAlpha(1f);
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        animation.setDuration(2000);
        tv_hint.startAnimation(animation);
    }

    /**
     * A new filter is installed only when none is set yet, or when a non-null filter of a
     * different class arrives. A null filter never replaces an existing one, and a same-class
     * filter keeps the current instance and its adjuster.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            iv_result.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterUtils.FilterAdjuster(mFilter);
        }
    }

    private void saveImage() {
        String fileName = System.currentTimeMillis() + ".jpg";
        // The file name comes from the current time in milliseconds. Because this activity is
        // passed as the listener, the result arrives in onPictureSaved.
        iv_result.saveToPictures("pilotgpu", fileName, this);
    }

    /**
     * Decodes the saved image only to show a toast if it fails to load. It then returns the URI
     * with result code 10 and finishes either way.
     */
    private void getImagePath(Uri uri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            if (bitmap == null) {
                ToastUtils.showMToast(PhotoFilterActivity.this, "图片加载失败");
            }
        } catch (Exception e) {
            ToastUtils.showMToast(PhotoFilterActivity.this, "图片加载失败");
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("image_uri", uri.toString());
        intent.putExtras(bundle);
        setResult(10, intent);
        finish();
    }

    /**
     * Returns null for a null URI, a null decode or any exception, showing a toast in the last two
     * cases.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            if (bitmap == null) {
                ToastUtils.showMToast(PhotoFilterActivity.this, "图片保存失败");
            }
        } catch (Exception e) {
            ToastUtils.showMToast(PhotoFilterActivity.this, "图片保存失败");
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Does nothing until a filter has been chosen. The view is re-rendered either way.
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
        iv_result.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onPictureSaved(Uri uri) {
        // Continues after saveImage; the saved file's URI becomes the activity result.
        getImagePath(uri);
    }

    private void handleImage(Uri selectedImage) {
        iv_result.setImage(selectedImage);
    }

    @Override
    public void onBackPressed() {
        // Does not call super. When a filter is selected, back starts a save, and the activity
        // finishes only after onPictureSaved.
        if (lastClickPostion == 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("image_uri", mUri.toString());
            intent.putExtras(bundle);
            setResult(10, intent);
            finish();
        } else {
            saveImage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every thumbnail and view shares this bitmap, so it is released only here.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mUri = null;
        GPUImageFilterUtils.onDestory();

    }
}
