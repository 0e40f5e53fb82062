/*
 * Draws a plain list of lyric lines on a TextView, each line centered horizontally and stacked
 * from the top at a fixed row height, all in one color and size. With no lines it draws a single
 * centered hint instead. Lines come in through setLyricList or repeatDraw, and the width and
 * height recorded in onSizeChanged drive the centering.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

import java.util.ArrayList;

/**
 * 自定义主界面歌词LyricView
 *
 */
public class LyricNewView extends TextView {
	
	private final int COLOR_DEFAULT = Color.WHITE;
	private final int COLOR_LIGHT = Color.GREEN;
	private boolean hasNoLyric = false;//暂时没有歌词传递过来
	
	
	/**
	 * Row height and text size in pixels, read from dimension resources in init.
	 */
	private int LYRIC_ROW_HEIGHT;
	private int LYRIC_SIZE_DEFAULT;
	/** 宽 */
	private int width;
	/** 高 */
	private int height;
	/** 画笔 */
	private Paint paint;
	/**歌词列表*/
	private ArrayList<String> lyricList;


	public LyricNewView(Context context) {
		super(context);
		init();
	}

	public LyricNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始化相关数据
	 */
	private void init() {
		LYRIC_ROW_HEIGHT = (int) getResources().getDimension(R.dimen.LYRIC_ROW_LIGHT);
		LYRIC_SIZE_DEFAULT = (int) getResources().getDimension(R.dimen.LYRIC_SIZE_DEFAULT);
		paint = new Paint();
		paint.setColor(COLOR_DEFAULT);
		paint.setAntiAlias(true);//抗锯齿
		paint.setTextSize(LYRIC_SIZE_DEFAULT);
		
	}
	/**
	 * 歌词赋值
	 * @param lyricList
	 */
	public void setLyricList(ArrayList<String> lyricList) {
		// Only stores the list; the view is not redrawn until invalidate, which repeatDraw calls.
		this.lyricList = lyricList;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Until the first size change these stay 0, so centered text would start at minus half its
		// width.
		this.width = w;
		this.height = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(lyricList!=null&&lyricList.size()!=0) {
			drawLyricList(canvas);
		} else {
			String content = "";
			if (hasNoLyric) {
				content = "暂未找到歌词";
			} else {
				content = "Ta 暂时没有上传歌词";//提示词
			}
			// Integer division: height 101 and text height 20 give baseline 50 + 10 = 60, lowering
			// the baseline by half the text's bounding height.
			float py = height/2 + getTextHeight(content)/2;//垂直居中
			drawCenterHorizontalText(canvas, content, py);//没歌词情况下处理
		}
		
	}

	private void drawLyricList(Canvas canvas) {
		
		for (int i = 0; i < lyricList.size(); i++) {
			
			// Row i's baseline is i times the row height plus the text ascent, with no scroll
			// offset, e.g. 60 px rows put row 3 at y 180 plus the ascent.
			float py = LYRIC_ROW_HEIGHT * i - paint.ascent();
			drawCenterHorizontalText(canvas, lyricList.get(i), py);//处理有歌词流程
		}
	}
	
	/**获取文本的高度*/
	private int getTextHeight(String text){
		
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);//以同样的文本获取Rect包围盒的高度
        return bounds.height();//返回获取到的高度
	}
	
	/**
	 * 单行居中处理
	 * @param canvas
	 */
	private void drawCenterHorizontalText(Canvas canvas, String text, float py) {
		// Color and size are reset on every call, so each line is drawn the same way whatever
		// state the paint was left in.
		paint.setColor(COLOR_DEFAULT);
		paint.setTextSize(LYRIC_SIZE_DEFAULT);
		// Width 400 and text 100 px wide give x = 200 - 50 = 150; width / 2 is integer division.
		float px = width / 2 - paint.measureText(text) / 2;
		canvas.drawText(text, px, py, paint);
	}
	
	
	
	public void repeatDraw(ArrayList<String> lyricList){
		
		this.setLyricList(lyricList);
		
		this.invalidate();//重绘制
		
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int downX = 0;
		int downY = 0;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//获得落点x,y

				int currentX = (int) event.getX();
				int currentY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				int moveX = (int) event.getX();
				int moveY = (int) event.getY();

				int Dx=moveX-downX;
				int Dy=moveY-downY;
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}


}
