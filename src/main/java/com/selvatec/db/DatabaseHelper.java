/*
 * Creates the SQLite file shoes_city.db at schema version 1. On first creation it builds three
 * tables: provinces, citys and clients, each with an autoincrement _id. CityDao and ProvinceDao
 * each build their own helper and open the database through it.
 */
package com.selvatec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 操作数据存取 <br/>
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "shoes_city.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//province
		db.execSQL("CREATE TABLE provinces (_id integer primary key autoincrement, region_id varchar(20), name varchar(100))");
		//citys
		db.execSQL("CREATE TABLE citys (_id integer primary key autoincrement,region_id varchar(20), province_name varchar(50),city_region varchar(20),name varchar(100))");
		//clients
		db.execSQL("CREATE TABLE clients (_id integer primary key autoincrement, username varchar(50), password varchar(50),createDate varchar(50),type varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
