package com.mirivex.app.xiaoyang.include.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮组件数据的适配器必须实现此接口。
 * 
 */
public interface WheelViewAdapter {
    /**
     * 获得滚轮的item数目
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * 通过滚轮item索引返回一个item视图
     * @param index 滚轮item的索引
     * @param cachedView 先前被用来显示相同内容的而已存在的views.
     * 如果试图是不可得的，这被能够为null 
     * @param parent 这个返回ID的parent
     * @return the wheel item view
     */
    public View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * 返回被用来标记这个适配器没有被展示的空百户的部分
     * @param cachedView 先前被使用的用来显示一个空容器的视图，
     * 假如适配器不能重用，旧的ID被假设，容器的ID被添加到公用的ID中。
     * @param parent 这个返回视图的ID
     * @return An empty view
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);
    
    /**
     * 注册数据监听器将在一个数据集合通过允许使观察者
     * 刷新它们或者其他类似的反应。(例如 “集合被改变")
     * <p>被观察的状态被用来通知说明数据集合被改变
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 注销这个监听器。
     * @param observer  the be unregistered observer.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
