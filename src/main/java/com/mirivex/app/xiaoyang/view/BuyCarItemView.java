/*
 * Shopping cart list row built on a HorizontalScrollView: swiping left reveals a cancel button
 * next to the content panel. onMeasure sizes the content to the screen width minus a margin, so
 * the cancel button starts off screen. On finger lift onTouchEvent snaps the row fully open or
 * closed and records which. The setters fill in cover, text and price, and the listener setters
 * wire the content panel, cancel button and purchase button to callbacks that receive this row.
 * The context must be an Activity, because onMeasure casts it to one to read the screen width.
 */
package com.mirivex.app.xiaoyang.view;

import android.app.Activity;
import android.content.Context;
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
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

/*
 * 购物车列表项
 */
public class BuyCarItemView extends HorizontalScrollView {

	/**
	 * Only ACTION_UP in onTouchEvent updates this flag; dismissCancleCollect scrolls back without
	 * changing it.
	 */
	private boolean isCancleCollectShow;// 单项中item显示还是隐藏
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Screen width from the last onMeasure; the snap threshold and open position in onTouchEvent
	 * come from it.
	 */
	private int allWidth;
	private TextView title;
	private TextView singer;
	private TextView Cancle;
	private ImageView img;
	private TextView type;
	private TextView price;
	private TextView buy;
	private int rlAudioContentWidth;
	private int tvCancleCollectWidth;
	private LinearLayout.LayoutParams audioParams;
	private RelativeLayout itemsLayout;
	private BitmapUtils bitmapUtils;
	private ImageView imgtop;

	public BuyCarItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (context == null) {
			throw new RuntimeException("实例化BuyCarItemView对象时,上下文不能是null");
		}
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		// The layout must be inflated before initData and the setters, which use the views found
		// here.
		initView();
		initData();
	}

	public BuyCarItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BuyCarItemView(Context context) {
		this(context, null, 0);
	}

	/**
	 * 找控件和绑定布局
	 */
	private void initView() {
		inflater.inflate(R.layout.view_shoppingcart_dismiss_listitem, this);
		itemsLayout=(RelativeLayout) findViewById(R.id.RRLayout_buycar_disk_info);
		// These three views are looked up inside itemsLayout, the rest in the whole row.
		img=(ImageView) itemsLayout.findViewById(R.id.fragment_shopitem_image);
		imgtop=(ImageView) itemsLayout.findViewById(R.id.fragment_shopitem_toplayer);
		price=(TextView) itemsLayout.findViewById(R.id.fragment_shopitem_price);		
		title=(TextView) findViewById(R.id.tv_disk_title);
		singer=(TextView) findViewById(R.id.tv_disk_singer);
		type=(TextView) findViewById(R.id.tv_disk_type);
		buy=(TextView) findViewById(R.id.tv_purchase);
		Cancle=(TextView) findViewById(R.id.tv_cancle_buycar);
		
	}

	/**
	 * 初始化数据对象
	 */
	private void initData() {
		bitmapUtils = new BitmapUtils(mContext);	
	}

	public void setBuybuttonText(String string) {
		buy.setText(string);			
	}
	
	public void setAudioIcon(String cover) {
		bitmapUtils.configDefaultBitmapMaxSize(-1, -1);
		bitmapUtils.configDefaultLoadingImage(R.drawable.blank);
		// The image goes to the itemsLayout container rather than to an ImageView.
		bitmapUtils.display(itemsLayout, cover);
	}

	
	public void setToplayer() {
		imgtop.setVisibility(View.VISIBLE);
	}

	public void setCover(String picUrl) {
		Glide.with(mContext.getApplicationContext()).load(picUrl).into((img));
	}

	public void setAudioTitle(String disk_title) {
		title.setText(disk_title);
	}

	public void setAudioAuthor(String disk_singer) {
		singer.setText(disk_singer);
	}

	public void setAudioType(String disk_type) {
		// Commas become bullet separators, so "pop,rock" shows as "pop • rock".
		disk_type = disk_type.replace(",", " • ");
		type.setText(disk_type);
	}

	public void setAudioPrice(String disk_price) {
		price.setText(disk_price);
	}

	
	/**
	 * 设置内容区和删除按钮的宽度与边距
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		allWidth = ScreenUtils.getScreenWidth((Activity) mContext);
				
		audioParams = (LinearLayout.LayoutParams) itemsLayout.getLayoutParams();
		// Adding 0.5 before the int cast rounds to nearest; with a 1080 px screen and a getDPI
		// factor of 2, the content is 1080-60=1020 px wide, with a 40 px left and 45 px top
		// margin.
		audioParams.width = allWidth - (int) (30 * ScreenUtils.getDPI(mContext) + 0.5);
		audioParams.setMargins((int) (20 * 1.0f * ScreenUtils.getDPI(mContext) + 0.5),(int) (15 * 1.5 * ScreenUtils.getDPI(mContext) + 0.5), 0, 0);
	
		
		LinearLayout.LayoutParams tvcollectparams = (LinearLayout.LayoutParams) Cancle.getLayoutParams();
		// With the same factor of 2 the cancel button is 170 px wide with a 20 px left margin,
		// placed just past the content's right edge.
		tvcollectparams.width = (int) (85 * 1.0f * ScreenUtils.getDPI(mContext) + 0.5);
		tvcollectparams.setMargins(
				(int) (10 * 1.0f * ScreenUtils.getDPI(mContext)+ 0.5), 0, 0, 0);
		
		// Layout params are changed before super.onMeasure so this pass already uses them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:// 抬起时,判断完全展开还是隐藏
			// Snaps open once the drag reaches one sixth of the screen width: on 1080 px, a scroll
			// of 180 or more snaps to 360, anything less snaps back to 0.
			if (getScrollX() >= allWidth / 6) {
				smoothScrollTo(allWidth / 3, 0);
				isCancleCollectShow = true;
			} else {
				smoothScrollTo(0, 0);
				isCancleCollectShow = false;
			}
			// Consuming the lift stops the default fling, so the row always ends fully open or
			// closed.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	
	public void setOnAudioContentListener(OnClickListener li) {
		// Shares itemsLayout's click listener with setOnAudioPlayListener; whichever is called
		// last wins.
		itemsLayout.setOnClickListener(li);
	}
	
	public void setOnAudioPlayListener(final OnAudioPlayListener onAudioPlayListener) {
		itemsLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				onAudioPlayListener.OnAudioPlayClick(BuyCarItemView.this, itemsLayout);
			}
		});
		
	}
	
	public void setOnCancleCollectListener(final OnCancleCollectListener onCancleCollectListener) {
		Cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onCancleCollectListener.onCancleCollectClick(BuyCarItemView.this, Cancle);
			}
		});
	}
	
	/**
	 * Overload that only sets the purchase button's listener, not the row's own click listener.
	 */
	public void setOnClickListener(final OnTextViewClickListener onTextViewClickListener) {
		buy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onTextViewClickListener.onTextViewClick(BuyCarItemView.this, buy);				
			}
		});
	}
	
	
	/**
	 * 关闭删除面板
	 */
	public void dismissCancleCollect() {
		smoothScrollTo(0, 0);
	}

	/**
	 * 是否显示删除面板
	 * 
	 * @return
	 */
	public boolean isCancleCollectShowing() {
		return isCancleCollectShow;
	}

	public interface OnCancleCollectListener {
		void onCancleCollectClick(BuyCarItemView buyListItem, TextView Cancle);
	}
	
	public interface OnAudioPlayListener {
		void OnAudioPlayClick(BuyCarItemView itemView, RelativeLayout itemsLayout);
	}
	
	public interface OnTextViewClickListener {
		void onTextViewClick(BuyCarItemView itemView, TextView tvPurChase);
	}


}
