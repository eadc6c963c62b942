/*
 * Stores provinces and cities through ProvinceDao and CityDao on the Robolectric application's
 * database, then reads them back by id, by name and by province.
 */
package com.selvatec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selvatec.db.dao.CityDao;
import com.selvatec.db.dao.ProvinceDao;
import com.selvatec.domain.City;
import com.selvatec.domain.Province;

@RunWith(RobolectricTestRunner.class)
public class RegionCacheTest {

	@Test
	public void storesProvincesAndCitiesAndFindsThemAgain() {
		ProvinceDao provinces = new ProvinceDao(RuntimeEnvironment.getApplication());
		CityDao cities = new CityDao(RuntimeEnvironment.getApplication());
		// A Province takes its region id first and its name second, as the lookups below confirm.
		provinces.insertProvinces(Arrays.asList(new Province("2", "北京"), new Province("3", "广东")));
		// A City takes the province id and name, then its own region id and name.
		cities.insertCities(Arrays.asList(new City("3", "广东", "31", "广州"), new City("3", "广东", "32", "深圳"),
				new City("2", "北京", "21", "北京")));

		assertEquals(2, provinces.countProvinces());
		assertEquals("广东", provinces.findProvinceByRegionId("3").getName());
		assertEquals("2", provinces.findProvinceByName("北京").getRegionId());
		assertEquals(2, provinces.getAllProvinces().size());
		// A name that was never stored gives null.
		assertNull(provinces.findProvinceByName("西藏"));

		assertEquals("深圳", cities.findCityByRegion("32").getName());
		assertEquals("31", cities.findCityByName("广州").getCityRegion());
		// Only cities whose province name matches are listed, in insertion order, so the Beijing
		// city is left out.
		assertEquals(Arrays.asList("广州", "深圳"), cities.listCityNamesByProvince("广东"));
	}
}
