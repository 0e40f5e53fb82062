/*
 * Shows one song chart (the newest or the hottest list, chosen by the "TAG" extra) as a scrolling
 * page with a grey, blurred-style cover backdrop and a highlighted first entry, and opens
 * AudioPlayerActivity with one song or the whole chart. initView builds the layout and header row,
 * then initData reads the chart from the intent extras and binds the adapter, texts, cover images
 * and click handlers. A ScrollView and a list are nested here; both feed their touches to one
 * GestureDetector, whose callbacks flip static flags on HotSongScrollView and HotSongListView to
 * hand scrolling between the two. The bottom play button follows GlobleStateAudio from onResume
 * until onDestroy.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.HotSongAdpater;
import com.mirivex.app.xiaoyang.base.BaseNoActionBarActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksBillBoard;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.view.HotSongListView;
import com.mirivex.app.xiaoyang.view.HotSongScrollView;

import java.util.ArrayList;

/**
 * Implements OnGestureListener itself so the detector created in initView reports drags straight
 * to onDown and onScroll below.
 */
public class HotsongDetailsListActivity extends BaseNoActionBarActivity implements GestureDetector.OnGestureListener{

    private LinearLayout playAll;
    /**
     * Reused playlist buffers: each click clears one and refills it with WorksDto entries before
     * passing it to the player.
     */
    private ArrayList<WorksDto> mNewWorksBoard;
    private ArrayList<WorksDto> mHotWorksBoard;

    private ImageView imgPlay;
    private TextView tv_title, tv_date;
    private ImageView iv_heard_hotsong, iv_background;
    private TextView tv_songname__hotsong, tv_username_hotsong, tv_ranking_hotsong;
    private HotSongListView mListView;
    private HotSongScrollView hotScrollView;
    /**
     * Holds the "TAG" extra, "NEW" or "HOT", which picks the chart branch in initData and is also
     * handed to the adapter.
     */
    private String TAG;
    private GestureDetector gestureDetector;


    public HotsongDetailsListActivity() {

        // Created here rather than in initData so they exist before any click handler clears them.
        mNewWorksBoard = new ArrayList<WorksDto>();
        mHotWorksBoard = new ArrayList<WorksDto>();
    }


    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_hotsong_details);
        setBaseActivityBottomVisible(true);
        // The play button belongs to the shared bottom bar, which is made visible on the line
        // above.
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        mListView = (HotSongListView) findViewById(R.id.nolv_hotsong);
        hotScrollView = (HotSongScrollView) findViewById(R.id.hotsongScrollview_hotsong);

//      ScrollView置顶  
        hotScrollView.smoothScrollTo(0, 0);//置顶

        iv_background = (ImageView) findViewById(R.id.imageView_background_hotsong);
        tv_title = (TextView) findViewById(R.id.tv_title_hotsong);
        tv_date = (TextView) findViewById(R.id.tv_data_hotsong);
        playAll = (LinearLayout) findViewById(R.id.lin_playall_hotsong);

        LinearLayout ll_layoutHotsong = (LinearLayout) findViewById(R.id.lin_hotsong);
        RelativeLayout layoutTitle = (RelativeLayout) findViewById(R.id.rl_title_hontsong);
        RelativeLayout layoutBottom = (RelativeLayout) findViewById(R.id.base_activity_bottom);

        gestureDetector = new GestureDetector(this, this);

        // Both touch listeners return the detector's result; onDown and onScroll return false, so
        // each view still handles the touch itself and the detector only watches.
        hotScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });


        // The first chart entry is shown as a list header with its own layout; only its cover,
        // title and author are filled later in initData, and its rank is fixed to "01" here.
        View view = View.inflate(HotsongDetailsListActivity.this, R.layout.hotsongadapter_item0, null);
        iv_heard_hotsong = (ImageView) view.findViewById(R.id.iv_heard_hotsongitem0);
        tv_songname__hotsong = (TextView) view.findViewById(R.id.tv_songname__hotsongitem0);
        tv_username_hotsong = (TextView) view.findViewById(R.id.tv_username_hotsongitem0);
        tv_ranking_hotsong = (TextView) view.findViewById(R.id.tv_ranking_hotsongitem0);

        tv_songname__hotsong.setTextColor(Color.parseColor("#ffffff"));
        tv_username_hotsong.setTextColor(Color.parseColor("#ffffff"));

        tv_ranking_hotsong.setText("01");
        mListView.addHeaderView(view);

        // Screen height comes from the default display, because this runs before layout and the
        // activity's own views have no size yet.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        // UNSPECIFIED specs let the title and bottom bars report their natural heights before they
        // are laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        layoutTitle.measure(w, h);
        layoutBottom.measure(w, h);

        // 列表区域高度 = 屏幕高度 - 标题栏高度 - 底部栏高度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_layoutHotsong.getLayoutParams();
        // Example: a 1920 px screen with a 150 px title bar and a 160 px bottom bar gives the list
        // area 1920 - 150 - 160 = 1610 px, so the list fills exactly the space between the bars.
        linearParams.height = screenHeight - layoutTitle.getMeasuredHeight()
                - layoutBottom.getMeasuredHeight();
        ll_layoutHotsong.setLayoutParams(linearParams);


    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        //上个页面传来的数据
        final Bundle extras = getIntent().getExtras();
        // The extras are expected to carry "TAG", the "newly"/"hottest" chart headers and the
        // "newItems"/"hotItems" entry lists; only the pair matching TAG is read further down.
        TAG = extras.getString("TAG");
        final RspWorksBillBoard.NewlyWorks newlyWorks = (RspWorksBillBoard.NewlyWorks) extras.getSerializable("newly");
        final RspWorksBillBoard.HottestWorks hottestWorks = (RspWorksBillBoard.HottestWorks) extras.getSerializable("hottest");
        final ArrayList<RspWorksBillBoard.HotWorkItem> mNewWorksBoard1 = (ArrayList<RspWorksBillBoard.HotWorkItem>) extras.getSerializable("newItems");
        final ArrayList<RspWorksBillBoard.HotWorkItem> mHotWorksBoard1 = (ArrayList<RspWorksBillBoard.HotWorkItem>) extras.getSerializable("hotItems");

        // The adapter gets both lists plus TAG and decides itself which list to render.
        HotSongAdpater nol = new HotSongAdpater(mHotWorksBoard1, mNewWorksBoard1, this, TAG);
        mListView.setAdapter(nol);

        if (TAG.equals("NEW")) {
            // The same cover is loaded twice: once into a SimpleTarget so the bitmap can be greyed
            // and cropped for the backdrop, and once directly into the header image.
            Glide.with(getApplicationContext()).load(newlyWorks.getCover()).asBitmap().into(new SimpleTarget<Bitmap>(){

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    iv_background.setImageBitmap(convertToBlackWhite(resource));
                }
            });
            tv_title.setText("新歌榜");
            tv_date.setText(newlyWorks.getDescription());

            Glide.with(getApplicationContext()).load(newlyWorks.getCover()).asBitmap().into(iv_heard_hotsong);
            // The header texts come from entry 0, so the chosen list must hold at least one item.
            tv_songname__hotsong.setText(mNewWorksBoard1.get(0).getWorks().getTitle());
            tv_username_hotsong.setText(mNewWorksBoard1.get(0).getWorks().getUser().getNickName());

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The header row is list position 0, so position maps straight into the entry
                    // list: a tap on the header plays entry 0, a tap on position 3 plays entry 3.
                    Intent intent = new Intent(HotsongDetailsListActivity.this, AudioPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    // The player gets a one-item list, so its start index is always 0.
                    bundle.putInt("currentPosition", 0);
                    GlobleStateAudio.MUSICTYPE = 28;
                    mNewWorksBoard.clear();
                    mNewWorksBoard.add(mNewWorksBoard1.get(position).getWorks());
                    bundle.putSerializable("AudioList", mNewWorksBoard);
                    intent.putExtras(bundle);
                    HotsongDetailsListActivity.this.startActivity(intent);
                }
            });
            playAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HotsongDetailsListActivity.this, AudioPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("currentPosition", 0);
                    GlobleStateAudio.MUSICTYPE = 28;
                    mNewWorksBoard.clear();
                    // Play-all copies every entry's WorksDto in chart order and starts the player
                    // at the first one.
                    for (int i = 0; i < mNewWorksBoard1.size(); i++) {
                        mNewWorksBoard.add(mNewWorksBoard1.get(i).getWorks());
                    }
                    bundle.putSerializable("AudioList", mNewWorksBoard);
                    intent.putExtras(bundle);
                    HotsongDetailsListActivity.this.startActivity(intent);
                }
            });
        }

        if (TAG.equals("HOT")) {
            // Mirror of the "NEW" branch using the hottest chart, its title text and MUSICTYPE 29
            // instead of 28.
            Glide.with(getApplicationContext()).load(hottestWorks.getCover()).asBitmap().into(new SimpleTarget<Bitmap>(){

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    iv_background.setImageBitmap(convertToBlackWhite(resource));
                }
            });
            tv_title.setText("热歌榜");
            tv_date.setText(hottestWorks.getDescription());

            Glide.with(getApplicationContext()).load(hottestWorks.getCover()).asBitmap().into(iv_heard_hotsong);
            tv_songname__hotsong.setText(mHotWorksBoard1.get(0).getWorks().getTitle());
            tv_username_hotsong.setText(mHotWorksBoard1.get(0).getWorks().getUser().getNickName());

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(HotsongDetailsListActivity.this, AudioPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("currentPosition", 0);
                    GlobleStateAudio.MUSICTYPE = 29;
                    mHotWorksBoard.clear();
                    mHotWorksBoard.add(mHotWorksBoard1.get(position).getWorks());
                    bundle.putSerializable("AudioList", mHotWorksBoard);
                    intent.putExtras(bundle);
                    HotsongDetailsListActivity.this.startActivity(intent);
                }
            });
            playAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HotsongDetailsListActivity.this, AudioPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("currentPosition", 0);
                    GlobleStateAudio.MUSICTYPE = 29;
                    mHotWorksBoard.clear();
                    for (int i = 0; i < mHotWorksBoard1.size(); i++) {
                        mHotWorksBoard.add(mHotWorksBoard1.get(i).getWorks());
                    }
                    bundle.putSerializable("AudioList", mHotWorksBoard);
                    intent.putExtras(bundle);
                    HotsongDetailsListActivity.this.startActivity(intent);
                }
            });
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the bottom play button with the shared playback state each time the screen
        // returns to the foreground.
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    /**
     * 把一张Bitmap图片转化为灰度效果，并缩放为380*460
     */
    public Bitmap convertToBlackWhite(Bitmap bmp) {
        // Reads all pixels into one array, rewrites each as grey, then writes them into a new
        // bitmap and center-crops it to 380x460 with ThumbnailUtils.
        int width = bmp.getWidth(); // 获取位图的宽
        int height = bmp.getHeight(); // 获取位图的高
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组

        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every output pixel is forced fully opaque, whatever the source alpha was.
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // Weighted luminance: red 200, green 100, blue 50 gives 60 + 59 + 5.5 = 124.5,
                // truncated to 124, then copied into all three channels as 0xFF7C7C7C.
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 has no alpha channel and keeps fewer bits per colour, so the grey levels are
        // stored more coarsely than the 8-bit values computed above.
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);
        newBmp = ThumbnailUtils.extractThumbnail(newBmp, 380, 460); //调整大小为380*460
        return newBmp;
    }

    /**
     * Both post-execute hooks are empty and both prepare hooks return null; all content on this
     * screen comes from the intent extras read in initData.
     */
    @Override
    protected void allPostExecute(boolean isSuccessful, String msgStr, String errorcode) {
    }

    @Override
    protected void partPostExecute(boolean isSuccessful, String msgStr, String errorcode) {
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
    protected void initListener() {
        // The activity is the click listener for the bottom bar and the play button; clicks arrive
        // in processCilck by view id.
        setBaseActivityBottomOnClickListener(this);
        imgPlay.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int v) {
        // Only the play button id is handled; other bottom-bar ids fall through with no action.
        switch (v) {
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
                break;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch starts with the list in control: the scroll view's flag is cleared and
        // the list's flag is set.
        HotSongScrollView.isScroll = false;
        HotSongListView.isListView = true;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(final MotionEvent e1,final MotionEvent e2, float distanceX,
                            float distanceY) {

        // Each drag step replaces the list's scroll listener with one that captures this step's
        // event pair, so the list's own scroll callbacks keep applying the same rule while it
        // moves.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (e1.getY() - e2.getY() > 0) {
                    HotSongScrollView.isScroll = false;
                    HotSongListView.isListView = true;
                }
                if (isListViewReachTopEdge() && e2.getY() - e1.getY() > 0) {
                    HotSongScrollView.isScroll = true;
                    HotSongListView.isListView = false;
                }
            }
        });

        // e1 is the initial down event and e2 the current one; a down at y=800 now at y=650 gives
        // 150 > 0, a finger moving up, so the list keeps scrolling its content.
        if (e1.getY() - e2.getY() > 0) {
            HotSongScrollView.isScroll = false;
            HotSongListView.isListView = true;
        }
        // A finger moving down while the list is already at its very top hands control back to the
        // outer scroll view, so the page header can be pulled back into view.
        if (isListViewReachTopEdge() && e2.getY() - e1.getY() > 0) {
            HotSongScrollView.isScroll = true;
            HotSongListView.isListView = false;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    public boolean isListViewReachTopEdge() {
        // True only when the first adapter row is visible and its top edge sits exactly at the
        // list's top; any partial scroll of that row leaves it false.
        boolean result = false;
        if (mListView.getFirstVisiblePosition() == 0) {
            final View topChildView = mListView.getChildAt(0);
            result = topChildView.getTop() == 0;
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets GlobleStateAudio stop updating the play button before this activity's views are
        // gone.
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }

}
