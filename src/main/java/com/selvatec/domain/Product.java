package com.selvatec.domain;

/**
 * 红包。
 */
public class Product {

	private String name;
	private String sku;
	private String price;
	private String description;
	private String image;
	private String color;
	private String typeId;
	private String bonusId;
	private String bonusMoneyFormatted;

	public void setName(String name) {
		this.name = name;
	}

	public void setTypeName(String name) {
		this.name = name;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setTypeMoney(String sku) {
		this.sku = sku;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}

	public void setBonusMoneyFormatted(String bonusMoneyFormatted) {
		this.bonusMoneyFormatted = bonusMoneyFormatted;
	}
}
