package com.mirivex.app.xiaoyang.include.wheel;

/**
 * 滚轮滚动监听接口
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * 当前滚轮开始滚动时的回调处理函数
	 * @param wheel  the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当滚轮滚动结束时的处理函数
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
