/*
 * Holds one record's type name, amount, minimum goods amount, status, start and end dates and
 * three ids or labels, all as plain strings that go in and come out unchanged; nothing is parsed,
 * compared or checked here.
 */
package com.selvatec.domain;

/**
 * 红包。
 */
public class Product {

	private String typeName;
	/**
	 * Amounts stay strings, so any arithmetic or any comparison with minGoodsAmount must parse
	 * them first.
	 */
	private String typeMoney;
	private String minGoodsAmount;
	private String status;
	/**
	 * The two dates are not checked against each other; an end date before the start date is
	 * stored as given.
	 */
	private String useStartDate;
	private String useEndDate;
	private String typeId;
	private String bonusId;
	private String bonusMoneyFormatted;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeMoney() {
		return typeMoney;
	}

	public void setTypeMoney(String typeMoney) {
		this.typeMoney = typeMoney;
	}

	public String getMinGoodsAmount() {
		return minGoodsAmount;
	}

	public void setMinGoodsAmount(String minGoodsAmount) {
		this.minGoodsAmount = minGoodsAmount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUseStartDate() {
		return useStartDate;
	}

	public void setUseStartDate(String useStartDate) {
		this.useStartDate = useStartDate;
	}

	public String getUseEndDate() {
		return useEndDate;
	}

	public void setUseEndDate(String useEndDate) {
		this.useEndDate = useEndDate;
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
