/*
 * Reads, replaces and clears the user's own works in the shared xUtils database, keeping the last
 * loaded result in a static list.
 */
package com.mirivex.app.xiaoyang.dao.pilotdao;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.mirivex.app.xiaoyang.bean.vobean.MySelfWorksDBBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;

import java.util.List;

/**
 * 我的作品-数据库
 * 
 * 
 * */
public class MySelfWorksDBDao
{
	private static List<MySelfWorksDBBean> mySelfWorks;

	/**
	 * 获取所有我的作品
	 * 
	 * 
	 * */
	public static List<MySelfWorksDBBean> getMySelfWorks()
	{
		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try
		{
			// On DbException the static keeps its previous value, so the method returns the last
			// successful result, or null if none.
			mySelfWorks = dbUtils.findAll(MySelfWorksDBBean.class);
		} catch (DbException e) 
		{
			e.printStackTrace();
		}
		
		return mySelfWorks;
	}
	
	/**
	 * 
	 * 缓存所有我的作品
	 * 
	 * */
	public static void setMySelfWorks(List<MySelfWorksDBBean> mySelfWorksDBBeans)
	{
		// Delete-then-save replaces the whole table. A failure is swallowed, and a failed save can
		// leave the table empty.
		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try 
		{
			//删除所有数据
			dbUtils.deleteAll(MySelfWorksDBBean.class);
			//保存所有数据到数据库
			dbUtils.saveAll(mySelfWorksDBBeans);
		} catch (DbException e)
		{
			
		}
	}
	
	
	/**
	 * 删除所有作品数据
	 * 
	 * */
	public static void deleteAllMySelfWorks()
	{
		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try 
		{
			dbUtils.deleteAll(MySelfWorksDBBean.class);
		} catch (DbException e) 
		{
			
		}
	}
}
