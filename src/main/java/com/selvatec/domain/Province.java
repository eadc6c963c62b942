/*
 * Holds a province's region id and name, both set once by a constructor; the two-argument form
 * leaves the numeric id at its default of 0.
 */
package com.selvatec.domain;

/**
 * 省份
 */
public class Province {

	private int id;
	private String regionId;
	private String name;

	public Province(int id, String regionId, String name) {
		this.id = id;
		this.regionId = regionId;
		this.name = name;
	}

	public Province(String regionId, String name) {
		this.regionId = regionId;
		this.name = name;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getName() {
		return name;
	}
}
