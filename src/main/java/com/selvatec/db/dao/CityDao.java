/*
 * Stores and looks up rows of the citys table. Each method opens the database through its own
 * DatabaseHelper, runs one insert batch or query, then closes the cursor and the database, so no
 * connection is held between calls. Lookups by region or by name return the last matching row, or
 * null when none match. The province query returns only the names.
 */
package com.selvatec.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvatec.db.DatabaseHelper;
import com.selvatec.domain.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市
 */
public class CityDao {

	private DatabaseHelper dbHelper;
	@SuppressWarnings("unused")
	private Context context;

	public CityDao(Context context) {
		this.context = context;
		this.dbHelper = new DatabaseHelper(context);
	}
	
	/** 开启事务批量插库; false when nothing was stored*/
	public boolean insertCities(List<City> citys) {
		// All rows go in one transaction. If any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back every row. The exception is printed and the caller
		// gets false, and the database is closed in every case.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for(City city : citys){
				// Values are bound in column order: region_id, province_name, city_region, name.
				db.execSQL("insert into citys (region_id,province_name,city_region,name) values(?,?,?,?)",
						new Object[] { city.getRegionId(),city.getProvinceName(),city.getCityRegion(),city.getName() });
			}
			// 设置事务处理状态
			db.setTransactionSuccessful();
			// An empty list commits nothing and still returns true; a null list throws inside the
			// try and yields false.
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
	 * 根据city_region查询城市
	 * 
	 * @return city
	 */
	public City findCityByRegion(String region_id) {
		City city = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The region_id parameter is matched against the city_region column, not the region_id
		// column.
		Cursor cursor = db.query("citys", new String[]{"region_id","province_name","city_region","name"},
				"city_region=?", new String[]{region_id}, null, null, null);
		// Every match is read and each one overwrites city, so with duplicates the last row the
		// cursor returns wins; no match leaves null.
		while (cursor.moveToNext()) {
			String region = cursor.getString(cursor.getColumnIndex("region_id"));
			String province_name = cursor.getString(cursor.getColumnIndex("province_name"));
			String city_region = cursor.getString(cursor.getColumnIndex("city_region"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			city = new City(region, province_name, city_region, name);
		}
		cursor.close();
		db.close();
		return city;
	}
	
	/**
	 * 根据省份查询所有城市(城市中文名称)
	 * 
	 * @param province_name
	 * 
	 * @return 查询的city名称
	 * */
	public List<String> listCityNamesByProvince(String province_name) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("citys", new String[]{"region_id","province_name","city_region","name"},
				"province_name=?", new String[]{province_name}, null, null, null);
		List<String> citys = new ArrayList<String>();
		while(cursor.moveToNext()){
			String region = cursor.getString(cursor.getColumnIndex("region_id"));
			String p_name = cursor.getString(cursor.getColumnIndex("province_name"));
			String city_region = cursor.getString(cursor.getColumnIndex("city_region"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			City city = new City(region, p_name, city_region, name);	
			// Only the name of each City built here is kept; a province with no cities gives an
			// empty list, not null.
			citys.add(city.getName());
		}
		cursor.close();
		db.close();
		return citys;
	}
	
	 /**
	 * 根据城市名称查询单个城市
	 * 
	 * @param city_name
	 * 
	 * @return 查询的city
	 * */
	public City findCityByName(String city_name) {
		City city = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Matches the stored name exactly, with the same last-row-wins rule as findCityByRegion.
		Cursor cursor = db.query("citys", new String[] { "region_id", "province_name",
				"city_region", "name" }, "name=?", new String[] { city_name },
				null, null, null);
		while (cursor.moveToNext()) {
			String region_id = cursor.getString(cursor
					.getColumnIndex("region_id"));
			String province_name = cursor.getString(cursor
					.getColumnIndex("province_name"));
			String city_region = cursor.getString(cursor
					.getColumnIndex("city_region"));
			String cName = cursor.getString(cursor.getColumnIndex("name"));
			city = new City(region_id, province_name, city_region, cName);
		}
		cursor.close();
		db.close();
		return city;
	}
	
	
}
