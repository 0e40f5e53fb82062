/*
 * Keeps cart entries in the addshopcar table, each pairing a works id with a flag string. Every
 * method opens the helper's database, performs one operation keyed by worksid, and closes it, so
 * callers get plain values or lists rather than open cursors. find returns the flag of a single
 * entry, and findAll builds one ShopCarBean per row.
 */
package com.mirivex.app.xiaoyang.dbdao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirivex.app.xiaoyang.bean.vobean.ShopCarBean;
import com.mirivex.app.xiaoyang.dbdao.db.AddShopCarDBOpenHelper;

import java.util.ArrayList;

public class AddShopCarDao {
	private AddShopCarDBOpenHelper helper;

	public AddShopCarDao(Context context) {
		helper = new AddShopCarDBOpenHelper(context);
	}

	// 添加购物车
	public long add(String worksid, String flag) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("worksid", worksid);
		contentValues.put("flag", flag);
		// Returns the new row id, or -1 on failure; no lookup is done first, so calling add twice
		// for the same worksid can store two rows if the table allows it.
		long id = db.insert("addshopcar", null, contentValues);
		db.close();
		return id;
	}

	// 删除购物车
	public int delete(String worksid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deletes every entry with this worksid and returns the number removed.
		int num = db.delete("addshopcar", "worksid=?", new String[] { worksid });
		db.close();
		return num;
	}

	// 修改购物车
	public int update(String worksid, String flag) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		// Only the flag changes; update returns how many rows with this worksid were changed, 0
		// when the work is not in the cart.
		contentValues.put("flag", flag);
		int num = db.update("addshopcar", contentValues, "worksid=?",
				new String[] { worksid });
		db.close();
		return num;
	}

	// 查找购物车中作品的标记
	public String find(String worksid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "worksid=?";
		Cursor cursor = db.query("addshopcar", new String[] { "flag" }, sql,
				new String[] { worksid }, null, null, null);
		String flag = null;
		// When several rows share the worksid, only the first row's flag is returned; null means
		// there is no entry.
		if (cursor.moveToNext()) {
			flag = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return flag;
	}

	// 查找所有的购物车记录
	public ArrayList<ShopCarBean> findAll() {
		ArrayList<ShopCarBean> list = new ArrayList<ShopCarBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("addshopcar", new String[] { "worksid","flag" }, null,
				null, null, null, null);
		while (cursor.moveToNext()) {
			// Column indexes follow the projection order, 0 for worksid and 1 for flag.
			String worksid = cursor.getString(0);
			String flag = cursor.getString(1);
			ShopCarBean bean = new ShopCarBean();
			bean.setWorksid(worksid);
			bean.setFlag(flag);
			list.add(bean);
		}
		cursor.close();
		db.close();
		return list;
	}

}
