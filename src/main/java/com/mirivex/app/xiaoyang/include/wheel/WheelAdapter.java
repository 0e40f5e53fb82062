package com.mirivex.app.xiaoyang.include.wheel;

/**
 * 滚轮适配器需要提供这些方法
 * 
 */
public interface WheelAdapter {
    /**
     * 获得这个适配器一共有多少个item
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * 获得指定item的内容（x轴坐标为index）字符串
     */
    public String getItem(int index);
    
    /**
     * 返回item字符串最大长度。
     * @return the maximum length of wheel item text
     */
    public int getMaximumLength();
}
