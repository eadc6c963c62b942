/*
 * Immutable city record whose region id, province name, city region and name are fixed by the
 * constructor and only read afterwards. Nulls pass through unchecked.
 */
package com.selvatec.domain;

/**
 * 城市
 */
public class City {

	private String regionId;
	private String provinceName;
	private String cityRegion;
	private String name;

	public City(String regionId, String provinceName, String cityRegion, String name) {
		this.regionId = regionId;
		this.provinceName = provinceName;
		this.cityRegion = cityRegion;
		this.name = name;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityRegion() {
		return cityRegion;
	}

	public String getName() {
		return name;
	}
}
