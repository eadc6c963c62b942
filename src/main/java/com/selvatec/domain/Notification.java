/*
 * Mutable holder for a goods entry with ids, a serial number, name, several prices, thumbnail and
 * image paths, and a url, all strings. Every field has a setter, and all except goodsImg have
 * getters.
 */
package com.selvatec.domain;

/**
 * 商品。
 */
public class Notification {

	private String goodsId;
	private String goodsName;
	/**
	 * Shop, promote, rank and formatted shop prices are stored separately. This class keeps no
	 * link between them, so callers choose which one to show.
	 */
	private String shopPrice;
	private String goodsThumb;
	private String promotePrice;
	private String goodsImg;
	private String url;
	/**
	 * recId is stored apart from goodsId, and the class derives neither value from the other.
	 */
	private String recId;
	private String goodsSn;
	private String shopPriceFormatted;
	private String rankPrice;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public String getGoodsThumb() {
		return goodsThumb;
	}

	public void setGoodsThumb(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}

	public String getPromotePrice() {
		return promotePrice;
	}

	public void setPromotePrice(String promotePrice) {
		this.promotePrice = promotePrice;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRecId() {
		return recId;
	}

	public void setRecId(String recId) {
		this.recId = recId;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public String getShopPriceFormatted() {
		return shopPriceFormatted;
	}

	public void setShopPriceFormatted(String shopPriceFormatted) {
		this.shopPriceFormatted = shopPriceFormatted;
	}

	public String getRankPrice() {
		return rankPrice;
	}

	public void setRankPrice(String rankPrice) {
		this.rankPrice = rankPrice;
	}
}
