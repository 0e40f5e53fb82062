/*
 * A horizontally swipeable list row that shows an audio item's picture, title and author, and
 * reveals a cancel-collect button when swiped left. The constructor inflates the layout into this
 * scroll view and binds the child views. onMeasure then sizes the content to nearly the full
 * screen width, so the button starts off screen. onTouchEvent snaps the row open or shut when the
 * finger lifts and records which state it chose. Callers fill the row through the setters and
 * receive taps through the two listener interfaces, each of which gets this row back.
 */
package com.mirivex.app.xiaoyang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class CollectWorkItemView extends HorizontalScrollView {

    private ImageView imgPic;
    private TextView tvAudioTitle;
    private TextView tvAudioAuthor;
    private RelativeLayout rlAudioContent;
    private TextView tvCancleCollect;

    private Context mContext;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams audioParams;
    private int rlAudioContentWidth;
    private int tvCancleCollectWidth;
    private int allWidth;
    private BitmapUtils bitmapUtils;
    private String icon;
    /**
     * Set on each finger lift by onTouchEvent: true when the row was snapped open to show the
     * cancel button, false when it was snapped shut.
     */
    private boolean isCancleCollectShow;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public CollectWorkItemView(Context context) {
        this(context, null, 0);
    }

    public CollectWorkItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectWorkItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A null context is rejected up front because the inflater, the image loader and the later
        // screen measurements all depend on it.
        if (context == null) {
            throw new RuntimeException("实例化CollectWorkItemView对象时,上下文不能是null");
        }
        // 获取上下文

        mContext = context;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        // The shared image loader is initialised with a default configuration every time a row is
        // constructed.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));



        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        initView();
        initData();

    }


    private void initView() {
        inflater.inflate(R.layout.view_activity_collect_work_item, this);
        rlAudioContent = (RelativeLayout) findViewById(R.id.rl_audio_content);
        imgPic = (ImageView) findViewById(R.id.img_audio_pic);
        tvAudioTitle = (TextView) findViewById(R.id.tv_audio_title);
        tvAudioAuthor = (TextView) findViewById(R.id.tv_audio_author);
        tvCancleCollect = (TextView) findViewById(R.id.tv_cancle_collect);
    }

    private void initData() {

        bitmapUtils = new BitmapUtils(mContext);

    }

    public void setAudioIcon(String audioIcon) {
        Glide.with(mContext.getApplicationContext()).load(audioIcon).into(imgPic);
    }

    /**
     * Returns the tag stored by setDefaultImage, not the URL given to setAudioIcon; it is null
     * until setDefaultImage has been called.
     */
    public String getAudioIcon(){
        return (String)imgPic.getTag();
    }

    /**
     * Prefixing with an empty string turns the value into a String, so a null argument is stored
     * as the text "null".
     */
    public void setDefaultImage(String defaultImage) {
        imgPic.setTag(""+defaultImage);
    }

    public void setAudioTitle(String audioTitle) {
        tvAudioTitle.setText(audioTitle);
    }

    public void setAudioAuthor(String audioAuthor) {
        tvAudioAuthor.setText(audioAuthor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The cast requires the row to be built with an Activity context; any other context type
        // throws ClassCastException here.
        allWidth = ScreenUtils.getScreenWidth((Activity) mContext);


        audioParams = (LinearLayout.LayoutParams) rlAudioContent.getLayoutParams();
        // The content block takes the screen width minus 20 units scaled by ScreenUtils.getDPI,
        // rounded by adding 0.5 before truncating. With its 10-unit left margin, this keeps the
        // cancel button that follows it outside the visible width until the row is scrolled.
        audioParams.width = (int) (allWidth - 20 * ScreenUtils.getDPI(mContext) + 0.5);
        audioParams.setMargins((int) (10 * ScreenUtils.getDPI(mContext) + 0.5), (int) (5 * ScreenUtils.getDPI(mContext) + 0.5), 0, (int) (5 * ScreenUtils.getDPI(mContext) + 0.5));


        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tvCancleCollect.getLayoutParams();

        // The cancel button gets a fixed width of 102 scaled units. The layout params are changed
        // before super.onMeasure so the new sizes take effect in this same measure pass.
        params2.width = (int) (102 * ScreenUtils.getDPI(mContext) + 0.5);
        params2.setMargins((int) (11 * ScreenUtils.getDPI(mContext) + 0.5), (int) (5 * ScreenUtils.getDPI(mContext) + 0.5), 0, (int) (-20 * ScreenUtils.getDPI(mContext) + 0.5));


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:

                // Snap decision on release, traced for a 1080-pixel screen: a scroll of 180 pixels
                // or more (one sixth) opens the row to 360 pixels (one third), and anything less
                // closes it. Returning true without calling super means the base class never
                // handles the release.
                if (this.getScrollX() >= allWidth/6) {
                    smoothScrollTo(allWidth/3, 0);
                    isCancleCollectShow = true;
                }else{
                    smoothScrollTo(0, 0);
                    isCancleCollectShow = false;
                }
                return true;

            default:

                // Down and move events go to HorizontalScrollView, which performs the actual drag
                // scrolling.
                return super.onTouchEvent(ev);
        }

    }


    /**
     * This method and setOnAudioPlayListener both set the click listener of the same content view,
     * so whichever is called last replaces the other.
     */
    public void setOnAudioContentListener(OnClickListener onClickListener) {
        rlAudioContent.setOnClickListener(onClickListener);
    }

    public void setOnAudioPlayListener(final OnAudioPlayListener onAudioPlayListener) {
        rlAudioContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row and its content view so one listener can serve many rows.
                onAudioPlayListener.OnAudioPlayClick(CollectWorkItemView.this, rlAudioContent);

            }
        });
    }

    public void setOnCancleCollectListener(final OnCancleCollectListener onCancleCollectListener) {

        tvCancleCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancleCollectListener.onCancleCollectClick(CollectWorkItemView.this, tvCancleCollect);
            }
        });

    }

    public void dismissCancleCollect() {

        // Closes the row with an animated scroll back to the start.
        smoothScrollTo(0, 0);


    }

    public boolean isCancleCollectShowing() {
        return isCancleCollectShow;
    }

    public interface OnAudioPlayListener {
        void OnAudioPlayClick(CollectWorkItemView collectWorkItemView, RelativeLayout rlAudioContent);
    }


    public interface OnCancleCollectListener {
        void onCancleCollectClick(CollectWorkItemView collectWorkItemView, TextView cancleCollect);
    }


}
