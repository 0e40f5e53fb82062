/*
 * Loads, stores and clears the discovery and shop banner lists in the shared xUtils database. Each
 * getter stores its result in a public static field that callers can read directly.
 */
package com.mirivex.app.xiaoyang.dao.pilotdao;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerShopBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;

import java.util.List;

public class OtherDao {

	public static List<BannerDiscoveryBean> bannerDiscoverys;
	public static List<BannerShopBean> bannerShops;
	
	
	
	public static List<BannerDiscoveryBean> getBannerDiscovery()
	{
		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try {
			// If findAll throws, the exception is printed and the field keeps its previous value,
			// which is then returned.
			bannerDiscoverys = dbUtils.findAll(BannerDiscoveryBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return bannerDiscoverys;
	}
	
	/**
	 * Only saves, without clearing old rows, so calling this twice keeps both batches. Call
	 * removeBannerDiscovery first to replace the banners.
	 */
	public static void setBannerDiscovery(List<BannerDiscoveryBean> databaseBannerBeanList)
	{
		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try {
			dbUtils.saveAll(databaseBannerBeanList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static void removeBannerDiscovery()
	{
		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try 
		{
			dbUtils.deleteAll(BannerDiscoveryBean.class);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	public static List<BannerShopBean> getBannerShop()
	{
		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try {
			bannerShops = dbUtils.findAll(BannerShopBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return bannerShops;
	}
	
	/**
	 * Like setBannerDiscovery, this appends. Call removeBannerShop first when replacing the shop
	 * banners.
	 */
	public static void setBannerShop(List<BannerShopBean> databaseBannerBeanList)
	{
		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try {
			dbUtils.saveAll(databaseBannerBeanList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static void removeBannerShop()
	{
		DbUtils dbUtils = MirivexApplication.getDbUtils();
		try 
		{
			dbUtils.deleteAll(BannerShopBean.class);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}
}
