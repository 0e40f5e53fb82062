/*
 * Creates the local SQLite file searchinfo.db at version 1 with one table, search_history, holding
 * an auto-increment id and an info text declared varchar(40); onUpgrade is empty, so raising the
 * version changes nothing.
 */
package com.mirivex.app.xiaoyang.dbdao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索本地库
 *
 */
public class AddSearchDBOpenHelper extends SQLiteOpenHelper {


	public AddSearchDBOpenHelper(Context context) {	
        super(context, "searchinfo.db", null, 1);
    }

  
    @Override
    public void onCreate(SQLiteDatabase db) { 
    	db.execSQL("create table search_history (_id integer primary key autoincrement,info varchar(40))");
    }

 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
    }
    

	
}
