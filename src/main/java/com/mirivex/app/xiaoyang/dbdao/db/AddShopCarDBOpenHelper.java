/*
 * Creates the local SQLite file shopinfo.db at version 1 with table addshopcar, whose rows keep an
 * auto-increment id, a worksid text and a flag text; the empty onUpgrade leaves the table as it
 * is.
 */
package com.mirivex.app.xiaoyang.dbdao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 作品本地库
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
