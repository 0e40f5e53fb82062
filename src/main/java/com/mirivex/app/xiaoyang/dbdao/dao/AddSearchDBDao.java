/*
 * Stores search history strings in the search_history table through a SQLite open helper, adding
 * one row for each call to add. Each method opens the database, runs a single insert, delete,
 * update or query on the info column, and closes it before returning, so no connection is held
 * between calls.
 */
package com.mirivex.app.xiaoyang.dbdao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirivex.app.xiaoyang.bean.vobean.SearchHistoryBean;
import com.mirivex.app.xiaoyang.dbdao.db.AddSearchDBOpenHelper;

import java.util.ArrayList;

public class AddSearchDBDao {

	private AddSearchDBOpenHelper helper;

	public AddSearchDBDao(Context context) {
		helper = new AddSearchDBOpenHelper(context);
	}

	// 添加搜索记录
	public long add(String info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("info", info);
		// insert returns the new row id, or -1 if the insert fails; no lookup is done first.
		long id = db.insert("search_history", null, contentValues);
		db.close();
		return id;
	}

	// 删除搜索记录
	public int delete(String info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row whose info equals the argument and returns how many were removed, 0
		// when none match.
		int num = db.delete("search_history", "info=?", new String[] { info });
		db.close();
		return num;
	}

	// 更新搜索记录
	public int update(String info, String newInfo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("info", newInfo);
		// Rewrites every row that matches the old text and returns the number of rows changed.
		int num = db.update("search_history", contentValues, "info=?",
				new String[] { info });
		db.close();
		return num;
	}

	// 查找搜索记录
	public String find(String info) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "info=?";
		Cursor cursor = db.query("search_history", new String[] { "info" },
				sql, new String[] { info }, null, null, null);
		String _info = null;
		// The result is either the argument itself or null, so it works as an existence test for
		// that text.
		if (cursor.moveToNext()) {
			_info = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return _info;
	}

	// 查找所有搜索记录
	public ArrayList<SearchHistoryBean> findAll() {
		ArrayList<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// No ordering is given, so the list follows the row order SQLite returns; an empty table
		// yields an empty list.
		Cursor cursor = db.query("search_history", new String[] { "info" },
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			String _info = cursor.getString(0);
			SearchHistoryBean bean = new SearchHistoryBean();
			bean.setInfo(_info);
			list.add(bean);
		}
		cursor.close();
		db.close();
		return list;
	}
}
