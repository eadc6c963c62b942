/*
 * Cart totals holder with a formatted goods price and a real goods count, both strings; only the
 * price has a getter.
 */
package com.selvatec.domain;

/**
 * 购物车合计。
 */
public class Badge {

	private String goodsPriceFormatted;
	private String realGoodsCount;

	public String getGoodsPriceFormatted() {
		return goodsPriceFormatted;
	}

	public void setGoodsPriceFormatted(String goodsPriceFormatted) {
		this.goodsPriceFormatted = goodsPriceFormatted;
	}

	public void setRealGoodsCount(String realGoodsCount) {
		this.realGoodsCount = realGoodsCount;
	}
}
