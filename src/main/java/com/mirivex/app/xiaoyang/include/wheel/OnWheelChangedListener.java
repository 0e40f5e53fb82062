package com.mirivex.app.xiaoyang.include.wheel;

/**
 * 滚轮变化时的改变监听器
 * 
 */
public interface OnWheelChangedListener {
	/**
	 * 回调处理函数
	 * @param wheel 变化的wheel
	 * @param oldValue  变化前的值
	 * @param newValue 变化后的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
