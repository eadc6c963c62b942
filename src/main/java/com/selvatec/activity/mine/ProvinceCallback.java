/*
 * Builds the region tables from a "province" array. Each entry becomes a Province in login.areas,
 * and its cities become City rows in login.regions. Both lists are written through the province
 * and city DAOs, and the "cityLoad" preference records true only if both inserts report success.
 */
package com.selvatec.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.selvatec.domain.City;
import com.selvatec.domain.Province;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProvinceCallback extends com.loopj.android.http.JsonHttpResponseHandler {

	final MineLogin login;
	
	ProvinceCallback(MineLogin login) {
		this.login = login;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
    	try {
			final JSONArray array = response.getJSONArray("province");
			JSONObject item = null;
			String provinceId = null;
			String provinceName = null;
			String cityId = null;
			String cityName = null;
			JSONArray cities = null;
			Long s = System.currentTimeMillis();
			for(int i = 0, length = array.length(); i<length; i++){
                item = array.getJSONObject(i);
                provinceId = item.getString("region_id");
                provinceName = item.getString("region_name");
				
				// optJSONArray returns null instead of throwing when "city" is absent.
				cities = item.optJSONArray("city");
                
                login.selectedArea = new Province(provinceId, provinceName);
                login.areas.add(login.selectedArea);
                // The last entry is stored without a city
                if(i == length-1) {
                    login.selectedRegion = new City(provinceId, provinceName, null,null);
                    login.regions.add(login.selectedRegion);
                } else {
                    for(int j = 0, cLength = cities.length(); j < cLength; j++){
                        item = cities.getJSONObject(j);
                        cityId = item.getString("region_id");
                        cityName = item.getString("region_name");
                        login.selectedRegion = new City(provinceId, provinceName, cityId, cityName);
                        login.regions.add(login.selectedRegion);
                    }
                }
			}
			boolean stored = login.provinceDao.insertProvinces(login.areas);
			// &= keeps a false result from the province insert, while the city insert still runs.
			stored &= login.cityDao.insertCities(login.regions);

	    	final Long e = System.currentTimeMillis();
	    	// Logs the elapsed milliseconds and the number of city rows collected.
	    	Log.i(login.TAG, (e - s) + "结束" + login.regions.size());
	    	
	    	login.loginInfoPrefs = login.getSharedPreferences("com.selvatec.login_infor", Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = login.loginInfoPrefs.edit();
	    	editor.putBoolean("cityLoad", stored);
	    	editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
