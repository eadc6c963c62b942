/*
 * Mutable record of an id, a label and a price, all strings, each with a plain getter and setter.
 */
package com.selvatec.domain;

/**
 * 商品规格。
 */
public class GeoPoint {

	private String id;
	private String label;
	private String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
