/*
 * Stores pairs of a works id and a flag in the local addshopcar table and reads them back through
 * AddShopCarDBOpenHelper. Each method opens its own database handle, does one insert, delete,
 * update or query keyed on worksid, and closes the handle before returning. The methods therefore
 * need no set call order and share no state except the helper.
 */
package com.mirivex.app.xiaoyang.addshopcar.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirivex.app.xiaoyang.addshopcar.db.AddShopCarDBOpenHelper;
import com.mirivex.app.xiaoyang.bean.vobean.ShopCarBean;

import java.util.ArrayList;

public class AddShopCarDao {
	
	private AddShopCarDBOpenHelper helper;

	public AddShopCarDao(Context context) {
		// Building the helper does not open the database; the first get...Database call does that,
		// and creates the table if it is missing.
		helper = new AddShopCarDBOpenHelper(context);
	}
	
	/**
	 * 向加入购物车数据库中添加内容
	 * @param worksid 作品id
	 * @param flag 作品所属标识的id
	 * @return 返回插入的行号，-1错误
	 */
	public long add(String worksid,String flag){
		long rowid;
		SQLiteDatabase db = helper.getWritableDatabase(); 
		ContentValues values = new ContentValues();//管理数据集的类
		values.put("worksid", worksid);
        values.put("flag", flag);
        // The schema puts no uniqueness on worksid, so adding the same id twice gives two rows,
        // and delete and update then act on both; insert returns -1 on failure.
        rowid = db.insert("addshopcar",null, values);
        db.close();
		return rowid;
	}
	
	/**
	 * 删除一条记录
	 * @param id 删除数据库的条件，这里采用的用作品id来删除表中的信息
	 * @return 如果返回的int值大于0说明删除成功
	 */
	public int delete(String id){
		int rowid;
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row whose worksid matches and returns how many went, so 0 means nothing
		// matched.
		rowid = db.delete("addshopcar","worksid=?", new String[]{id});
		db.close();
		return rowid;
	}
	
	/**
	 * 更新一条数据
	 * @param worksid 指定更新的内容，这里指更新的作品id
	 * @param flag 指定更新数据的标识id
	 * @return 返回值如果大于0说明修改成功
	 */
	public int update(String worksid,String flag) {
		int rowid;
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("flag", flag);
		rowid = db.update("addshopcar", values, "worksid=?",new String[] { worksid });
		db.close();
		return rowid;
	}
	
	/**
	 * 查询表中的标识flag的值
	 * @param worksid 作品id
	 * @return 作品所属标识的id
	 */
	public String find(String worksid){
		SQLiteDatabase db = helper.getReadableDatabase();
		String flagData = null;
		Cursor cursor = db.query("addshopcar", new String[] { "flag" }, "worksid=?",new String[] { worksid }, null, null, null);
		// Only the first matching row is read, and the method returns null when no row matches.
		if (cursor.moveToNext()) {
			flagData = cursor.getString(0);
		}
		cursor.close();
		db.close();

		return flagData;
	}
	
	/**
	 * 查询全部
	 * @return 返回的集合
	 */
	public ArrayList<ShopCarBean> findAll(){
		ArrayList<ShopCarBean> list = new ArrayList<ShopCarBean>();
		SQLiteDatabase db=helper.getReadableDatabase();
		String worksidData;
		String flagData;
		Cursor cursor = db.query("addshopcar", new String[]{"worksid","flag"}, null, null, null, null, null);
		// No ordering is requested, so rows come in whatever order SQLite returns them; an empty
		// table gives an empty list, not null.
		while(cursor.moveToNext()){
			worksidData=cursor.getString(0);
			flagData=cursor.getString(1);
			
			ShopCarBean bean = new ShopCarBean();
			bean.setWorksid(worksidData);
			bean.setFlag(flagData);
			list.add(bean);
		}
		
		cursor.close();
		db.close();
		return list;
	}
	
}
