/*
 * Reads and writes rows of the provinces table. As in CityDao, each method opens the database
 * through its own DatabaseHelper, does one batch or query, then closes the cursor and the
 * database. Single-row lookups return the last match or null. getAllProvinces returns every row in
 * cursor order, or an empty list for an empty table. countProvinces returns the row count.
 */
package com.selvatec.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvatec.db.DatabaseHelper;
import com.selvatec.domain.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份
 */
public class ProvinceDao {

	//获得数据库的helper
	private DatabaseHelper dbHelper;
	@SuppressWarnings("unused")
	private Context context;

	public ProvinceDao(Context context) {
		this.context = context;
		this.dbHelper = new DatabaseHelper(context);
	}
	
	/**
	 * 开启事务批量插库; false when nothing was stored
	 * */
	public boolean insertProvinces(List<Province> provinces) {
		// Same all-or-nothing batch as insertCities: a failure is printed and the caller gets
		// false.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for(Province province : provinces){
				// Only region_id and name are bound; _id is assigned by the autoincrement column.
				db.execSQL("insert into provinces (region_id, name) values(?,?)",
						new Object[] { province.getRegionId(), province.getName() });
			}
			// 设置事务处理状态
			db.setTransactionSuccessful();
			// An empty list commits nothing and still returns true.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// 结束事务并关闭连接
			db.endTransaction();
			db.close();
		}
	}
	
	/**
	 * 根据省份名称查询省份。
	 * 
	 * @return provinces
	 */
	public Province findProvinceByName(String p_name) {
		Province p = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("provinces", new String[] { "_id", "region_id",
				"name" }, "name=?", new String[] { p_name }, null, null, null);
		while (cursor.moveToNext()) {
			// Provinces built here carry the database _id as well as region_id and name.
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String region_id = cursor.getString(cursor
					.getColumnIndex("region_id"));
			p = new Province(id, region_id, name);
		}
		cursor.close();
		db.close();
		return p;
	}
	
	/**
	 * 查询所有省份
	 * 
	 * @return provinces
	 */
	public List<Province> getAllProvinces() {
		List<Province> provinces = new ArrayList<Province>();
		Province p = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// select * returns every column, and values are looked up by column name, so the column
		// order does not matter here.
		Cursor cursor = db.rawQuery("select * from provinces", null);
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String region_id = cursor.getString(cursor
					.getColumnIndex("region_id"));			
			p = new Province(id, region_id, name);
			// A new Province object is created for each row before it is added, so no list entries
			// are shared.
			provinces.add(p);
		}
		
		
		cursor.close();
		db.close();
		return provinces;
	}
	
	/***
	 * 根据省份id查询省份
	 * @param region_id
	 * @return
	 */
	public Province findProvinceByRegionId(String region_id){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Province p = null;
		Cursor cursor =  db.query("provinces", new String[] { "_id", "region_id",
				"name" }, "region_id=?", new String[] { region_id }, null, null, null);
		while(cursor.moveToNext()){
			int _id = cursor.getInt(cursor.getColumnIndex("_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String re_id = cursor.getString(cursor.getColumnIndex("region_id"));
			p = new Province(_id, re_id, name);
		}
		cursor.close();
		db.close();
		return p;
	}
	
	/**
	 * 检查是否存在省份
	 * 
	 * @return
	 */
	public int countProvinces() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select count(*) from provinces ";
		Cursor cursor = db.rawQuery(sql, null);
		// count(*) always yields exactly one row, so moveToNext succeeds even on an empty table
		// and the count is 0.
		cursor.moveToNext();
		int count = cursor.getInt(0);
		cursor.close();
		db.close();
		return count;
	}
}
