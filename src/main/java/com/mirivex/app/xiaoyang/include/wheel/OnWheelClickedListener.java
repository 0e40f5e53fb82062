package com.mirivex.app.xiaoyang.include.wheel;

/**
 * 滚轮点击的监听接口
 * 
 */
public interface OnWheelClickedListener {
	/**
     * 滚轮点击的处理函数
     * @param wheel  The wheel view
     * @param itemIndex 点击滚轮的index
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
