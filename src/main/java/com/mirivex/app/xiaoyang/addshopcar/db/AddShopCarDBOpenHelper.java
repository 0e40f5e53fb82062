/*
 * Opens shopinfo.db at schema version 1 and, when the file is first created, builds the addshopcar
 * table with an autoincrement _id and short text columns worksid and flag.
 */
package com.mirivex.app.xiaoyang.addshopcar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 功能：购物车相关的本地数据库的帮助类
 *
 */
public class AddShopCarDBOpenHelper extends SQLiteOpenHelper {

	public AddShopCarDBOpenHelper(Context context) {
		super(context, "shopinfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table addshopcar (_id integer primary key autoincrement,worksid varchar(20),flag varchar(10))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
