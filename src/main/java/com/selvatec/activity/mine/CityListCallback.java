package com.selvatec.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvatec.domain.City;
import com.selvatec.domain.Province;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityListCallback extends JsonHttpResponseHandler {

	final MineActivity activity;
	
	CityListCallback(MineActivity mineActivity) {
		
		activity = mineActivity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		JSONArray array;
		try {
			array = response.getJSONArray("province");
		
			Long start = System.currentTimeMillis();
			int len1 = array.length();
			for (int i = 0; i < len1; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String parentId = jsonObject.getString("region_id");
				String parentName = jsonObject.getString("region_name");
				JSONArray jsonArray2 = jsonObject.optJSONArray("city");
				
				activity.selectedProvince = new Province(parentId, parentName);
				activity.provinces.add(activity.selectedProvince);
				if(i == len1 - 1) {
					
					// 最后一个省份不读取城市列表
					activity.selectedCity = new City(parentId, parentName, null, null);
					activity.cities.add(activity.selectedCity);
					
				} else {
				
				int len2 = jsonArray2.length();
				for (int j = 0; j < len2; j++) {
					JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
					String cityId = jsonObject2.getString("region_id");
					String cityName = jsonObject2
							.getString("region_name");
					
					activity.selectedCity = new City(parentId, parentName,
							cityId, cityName);
					activity.cities.add(activity.selectedCity);
					
				}

				}

			}
			boolean stored = activity.provinceDao.insertProvinces(activity.provinces);
			stored &= activity.cityDao.insertCities(activity.cities);
			
			Long end = System.currentTimeMillis();
			Log.i(MineActivity.logTag, (end - start) + "结束" + activity.cities.size());
			
			// 存储cityLoad
			activity.loginPrefs = activity.getSharedPreferences("com.selvatec.login_infor", Context.MODE_PRIVATE);
			SharedPreferences.Editor cityLoadEditor =activity.loginPrefs.edit();
			cityLoadEditor.putBoolean("cityLoad", stored);
			cityLoadEditor.commit();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
