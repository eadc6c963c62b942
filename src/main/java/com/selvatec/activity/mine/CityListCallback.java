/*
 * Parses a province list with nested cities from a JSON response and appends the results to the
 * activity's province and city lists. It then writes both lists through the activity's DAOs.
 * Finally it records in the login preferences whether both inserts succeeded, under the key
 * "cityLoad".
 */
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
		
			// The start time is only used to log how long parsing and storage took.
			Long start = System.currentTimeMillis();
			int provinceCount = array.length();
			for (int i = 0; i < provinceCount; i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String parentId = jsonObject.getString("region_id");
				String parentName = jsonObject.getString("region_name");
				JSONArray cityArray = jsonObject.optJSONArray("city");
				
				// The selectedProvince and selectedCity fields are overwritten on each pass, so
				// after the loop they hold the last entries added.
				activity.selectedProvince = new Province(parentId, parentName);
				activity.provinces.add(activity.selectedProvince);
				// For the last province, no city array is read. A single City is added that reuses
				// the province id and name, with null city id and name. For example, with 3
				// provinces, the third one adds exactly one such entry.
				if(i == provinceCount - 1) {
					
					// 最后一个省份不读取城市列表
					activity.selectedCity = new City(parentId, parentName, null, null);
					activity.cities.add(activity.selectedCity);
					
				} else {
				
				int cityCount = cityArray.length();
				for (int j = 0; j < cityCount; j++) {
					JSONObject cityObject = cityArray.getJSONObject(j);
					String cityId = cityObject.getString("region_id");
					String cityName = cityObject
							.getString("region_name");
					
					activity.selectedCity = new City(parentId, parentName,
							cityId, cityName);
					activity.cities.add(activity.selectedCity);
					
				}

				}

			}
			// Because &= does not short-circuit, the city insert runs even when the province
			// insert fails. The stored flag is true only if both inserts report success.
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
